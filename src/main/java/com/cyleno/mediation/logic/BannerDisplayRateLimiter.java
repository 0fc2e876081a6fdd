/*
 * Banner form of the rate limiter: load proceeds only after the gap has passed, and a successful
 * load counts as a show.
 */
package com.cyleno.mediation.logic;

import android.content.Context;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerViewWrapper;

public class BannerDisplayRateLimiter extends AdDisplayRateLimiter implements Proguard.KeepMethods, BannerProvider {

	@Override
	public void destroy() {
		((BannerProvider) provider).destroy();
	}

	@Override
	public BannerViewWrapper getView() {
		return ((BannerProvider) provider).getView();
	}

	@Override
	public void load(Context context) {
		// The context must be set before isUnderLimit reads preferences; super.load would set it
		// only after the check.
		setContext(context);

		if (isUnderLimit()) {
			super.load(context);
		} else {
			if (listener != null) {
				listener.onFailedToLoad(AdError.NO_FILL);
			}
		}
	}

	@Override
	public void onLoaded(String provider) {
		// The time is stamped only on success, so a failed load does not start a new wait.
		saveLastShowTime();
		super.onLoaded(provider);
	}

	@Override
	public void pause() {
		((BannerProvider) provider).pause();
	}

	@Override
	public void resume() {
		((BannerProvider) provider).resume();
	}
}
