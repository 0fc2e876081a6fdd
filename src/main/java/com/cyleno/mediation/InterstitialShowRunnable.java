/*
 * Runnable that shows a ready interstitial at most once. It returns early if ready is clear;
 * otherwise it shows through the provider and clears ready. Any exception is logged and reported
 * instead of thrown.
 */
package com.cyleno.mediation;

import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;

final class InterstitialShowRunnable implements Runnable {
	final Interstitial interstitial;

	InterstitialShowRunnable(Interstitial interstitial) {
		this.interstitial = interstitial;
	}

	@Override
	public final void run() {
		try {
			Logger.logEntry();
			// A show already run by an earlier task has cleared ready.
			if (!interstitial.ready.get()) return;
			interstitial.provider.showInterstitial(interstitial.context);
			// Ready is cleared whatever showInterstitial returns, so a false result still needs a
			// new load before the next show.
			interstitial.ready.set(false);
		} catch (Throwable e) {
			Logger.logError("error: ", e);
			ExceptionReporter.getInstance().reportException(e);
		}
	}
}
