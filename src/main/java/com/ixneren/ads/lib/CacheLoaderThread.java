/*
 * Background thread started when an AdsManager is built. It loads the serialized AvailableAds from
 * the app's cache file into the manager, or falls back to an empty AvailableAds on any error. It
 * then posts a RefreshAdsRunnable to the handler to run 30 seconds later.
 */
package com.ixneren.ads.lib;

import android.os.Handler;
import android.os.Process;

import com.ixneren.common.android.AppInfo;

import java.io.File;

final class CacheLoaderThread extends Thread {
	final AdsManager adsManager;
	final Handler handler;

	CacheLoaderThread(AdsManager adsManager, String name, Handler handler) {
		super(name);
		this.adsManager = adsManager;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		try {
			File cacheFile = AppInfo.getCacheFile(adsManager.context);
			adsManager.ads = AvailableAds.deserialize(cacheFile.getAbsolutePath());
		} catch (Throwable t) {
			adsManager.ads = new AvailableAds();
		}
		// The refresh is posted only after the load, so it sees the loaded or fallback ads.
		handler.postDelayed(new RefreshAdsRunnable(this), 30000L);
	}
}
