/*
 * Interstitial form of the rate limiter: loads always pass through, the minimum gap is checked
 * only when showing, and the time is stamped only after a show that succeeded.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.InterstitialProvider;

public class InterstitialDisplayRateLimiter extends AdDisplayRateLimiter implements Proguard.KeepMethods, InterstitialProvider {


	@Override
	public boolean showInterstitial(Context context) {
		// isUnderLimit reads preferences through this context, so it is set first.
		setContext(context);

		if (isUnderLimit()) {
			boolean shown = ((InterstitialProvider) provider).showInterstitial(context);
			if (shown) {
				saveLastShowTime();
			}
			return shown;
		}
		Logger.logDebug("Display Rate limiting enforced. not showing.");
		return false;
	}
}
