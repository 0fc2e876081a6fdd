/*
 * Timer task that asks its MediatedBannerProvider to refresh the banner each time the timer fires.
 */
package com.cyleno.mediation;

import java.util.TimerTask;

final class BannerRefreshTask extends TimerTask {
	final MediatedBannerProvider banner;

	BannerRefreshTask(MediatedBannerProvider mediatedBannerProvider) {
		banner = mediatedBannerProvider;
	}

	@Override
	public final void run() {
		banner.refreshBanner();
	}
}
