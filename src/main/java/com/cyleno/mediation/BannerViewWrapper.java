package com.cyleno.mediation;

import android.view.View;

/**
 * Wraps the banner view of a provider.
 */
public interface BannerViewWrapper {

	/**
	 * Frees the wrapped view's resources.
	 */
	void release();

	View getView();
	
}
