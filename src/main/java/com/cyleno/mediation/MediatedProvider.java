package com.cyleno.mediation;

import android.content.Context;

/**
 * Every specific provider will implement this interface.
 */
public interface MediatedProvider {

	/**
	 * Free any resources used by the provider.
	 */
	void destroy();

	/**
	 * A call to this will start this provider loading Ads.
	 */
	void load(Context context);

	/**
	 * Called to set the listener
	 */
	void setListener(AdListener listener);

}
