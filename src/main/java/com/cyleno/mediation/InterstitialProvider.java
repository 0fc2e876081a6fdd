package com.cyleno.mediation;

import android.content.Context;

/**
 * Interface that a provider must fill to have Mediated Interstitial Ads
 * capability.
 */
@SuppressWarnings("javadoc")
public interface InterstitialProvider extends MediatedProvider {

	/**
	 * Called by CyleNo SDK to show this interstitial.
	 */
	public boolean showInterstitial(Context ctx);

}
