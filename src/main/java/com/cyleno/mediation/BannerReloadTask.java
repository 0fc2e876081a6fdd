/*
 * Runnable that reloads a MediatedBannerProvider with the given activity, but only once that
 * provider holds an inner banner provider; otherwise it logs and does nothing.
 */
package com.cyleno.mediation;

import android.app.Activity;

import com.cyleno.common.android.Logger;

final class BannerReloadTask implements Runnable {
	final Activity activity;
	final MediatedBannerProvider provider;

	BannerReloadTask(MediatedBannerProvider provider, Activity activity) {
		this.provider = provider;
		this.activity = activity;
	}

	@Override
	public final void run() {
		BannerProvider pr = (BannerProvider) this.provider.provider;
		if (pr != null) {
			Logger.logDebug("Refreshing banner");
			provider.load(this.activity);
		} else {
			Logger.logDebug("No provider, not refreshing banner.");
		}
	}
}
