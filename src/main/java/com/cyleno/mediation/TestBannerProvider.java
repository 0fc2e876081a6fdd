/*
 * Test banner provider that reports either a fill or NO_FILL synchronously from load, depending on
 * a flag set by init.
 */
package com.cyleno.mediation;

import android.content.Context;

import com.cyleno.common.android.Proguard;

@SuppressWarnings("javadoc")
public class TestBannerProvider implements Proguard.KeepMethods, BannerProvider {
	Context context;
	private AdListener listener;
	/**
	 * Defaults to true, so without init every load reports NO_FILL.
	 */
	private boolean noFill = true;

	@Override
	public void destroy() {
	}

	@Override
	public BannerViewWrapper getView() {
		return new TestBannerAdView(this);
	}

	public void init(Object... params) {
		if (params.length == 1) {
			// parseBoolean gives true only for "true" in any case, so any other string, such as
			// "no", turns fills on. Any other parameter count leaves the flag unchanged.
			noFill = Boolean.parseBoolean((String) params[0]);
		}
	}
	
	@Override
	public void load(Context context) {
		this.context = context;

		// Without a listener, load only stores the context and reports nothing.
		if (listener != null) {
			if (noFill) {
				listener.onFailedToLoad(AdError.NO_FILL);
			} else {
				listener.onLoaded("TestBannerProvider");
			}
		}
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}	

	@Override
	public void setListener(AdListener listener) {
		this.listener = listener;
	}

}
