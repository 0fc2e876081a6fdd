package com.cyleno.mediation;

/**
 * A provider of banner ads.
 */
public interface BannerProvider extends MediatedProvider {

	/**
	 * Called after a successful load to get the banner view.
	 */
	BannerViewWrapper getView();

	void pause();

	void resume();

}
