/*
 * Banner form of the max fill gate; every banner call goes straight to the wrapped provider,
 * whether or not the last load was served.
 */
package com.cyleno.mediation.logic;

import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerViewWrapper;

public class BannerMaxFill extends AdMaxFill implements Proguard.KeepMethods, BannerProvider {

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
