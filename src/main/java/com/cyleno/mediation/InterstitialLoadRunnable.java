/*
 * Runnable that makes the Interstitial its provider's listener, then loads with the Interstitial's
 * context unless an ad is already ready.
 */
package com.cyleno.mediation;

import com.cyleno.common.android.Logger;

final class InterstitialLoadRunnable implements Runnable {
	final Interstitial interstitial;

	InterstitialLoadRunnable(Interstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public final void run() {
		interstitial.provider.setListener(interstitial);
		if (!interstitial.ready.get()) {
			interstitial.provider.load(interstitial.context);
		} else {
			Logger.logDebug("Already loaded, not-reloading");
		}
	}
}
