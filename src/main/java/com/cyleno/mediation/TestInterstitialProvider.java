/*
 * Test interstitial provider that never fills. load reports NO_FILL to the listener if one is set,
 * and showInterstitial returns false without showing anything.
 */
package com.cyleno.mediation;

import android.content.Context;

import com.cyleno.common.android.Proguard;

@SuppressWarnings("javadoc")
public class TestInterstitialProvider implements Proguard.KeepMethods, InterstitialProvider {
	private AdListener listener;

	public TestInterstitialProvider() {
	}

	@Override
	public void destroy() {
	}

	public void init(Object... params) {
	}

	@Override
	public void load(Context context) {
		if (this.listener != null) {
			this.listener.onFailedToLoad(AdError.NO_FILL);
		}
	}

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean showInterstitial(Context ctx) {
		return false;
	}

}
