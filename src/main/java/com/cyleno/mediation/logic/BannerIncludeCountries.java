/*
 * Banner form of the country filter; destroy, getView, pause and resume go straight to the wrapped
 * provider, which must be a BannerProvider or the cast throws ClassCastException.
 */
package com.cyleno.mediation.logic;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerViewWrapper;

public class BannerIncludeCountries extends AdIncludeCountries implements Proguard.KeepMethods, BannerProvider {

	@Override
	public void destroy() {
		((BannerProvider) provider).destroy();
	}

	@Override
	public BannerViewWrapper getView() {
		return ((BannerProvider) provider).getView();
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
