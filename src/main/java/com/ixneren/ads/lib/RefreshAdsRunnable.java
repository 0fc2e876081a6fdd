/*
 * Runs on the handler's thread 30 seconds after the cache load. It starts an AdCacheRefreshTask on
 * AdsManager's single-thread executor when debug mode is on, the ads have no offer list, or more
 * than a day has passed since the stored last refresh time.
 */
package com.ixneren.ads.lib;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixneren.common.android.Tracer;

final class RefreshAdsRunnable implements Runnable {
	final CacheLoaderThread loaderThread;

	RefreshAdsRunnable(CacheLoaderThread loaderThread) {
		this.loaderThread = loaderThread;
	}

	@Override
	public final void run() {
		AdsManager adsManager = loaderThread.adsManager;
		
		long now = System.currentTimeMillis();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(adsManager.context);
		long lastRefreshTime = preferences.getLong("last_refresh_time", 0L);
		// 86400000 ms is 24 h, and a missing time reads as 0, so the first run refreshes; a
		// refresh 23 h ago (82800000) is not enough.
		boolean enoughTimePassed = (now - lastRefreshTime) > 86400000L;
		if (adsManager.debugMode || adsManager.ads.getOffers() == null || enoughTimePassed) {
			try {
				new AdCacheRefreshTask(adsManager).executeOnExecutor(AdsManager.executor);
			} catch (Throwable e) {
				Tracer.error("IxnerenAds", "Can't execute download ads task.", e);
			}
		}

	}
}
