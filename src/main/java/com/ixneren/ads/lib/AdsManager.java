/*
 * Holds the library's ads state: the application context, the offer filter, the refresh interval
 * and the current AvailableAds, which starts empty. Construction starts a CacheLoaderThread, which
 * replaces those ads from the cache file and schedules the first refresh. One shared single-thread
 * executor runs the refresh tasks.
 */
package com.ixneren.ads.lib;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdsManager {

	static ExecutorService executor = Executors.newFixedThreadPool(1);

	OfferFilter offerFilter;
	Context context;
	long refreshIntervalMs;
	AvailableAds ads = new AvailableAds();
	boolean debugMode = false;

	AdsManager(Context context) {
		this.context = context.getApplicationContext();
		offerFilter = new CompatibilityOfferFilter(this);
		if (debugMode) {
			offerFilter = new RejectNoneOfferFilter(this);
		}
		refreshIntervalMs = 30000;
		// A Handler built with no arguments is tied to the constructing thread's looper, so the
		// loader's delayed refresh runs back on that thread.
		Handler handler = new Handler();
		new CacheLoaderThread(this, "LoadAdsConfig", handler).start();
	}

	/**
	 * For example, buildReferrer("Offer", "MyApp", 3) gives
	 * "&referrer=utm_source%3DIxnerenAds_v6%26utm_medium%3DMyApp%26utm_campaign%3DOffer%26utm_content%3D3";
	 * a null position adds no utm_content.
	 */
	public static String buildReferrer(String trackedEventType, String eventContext,
			Integer position) {

		String referrer = "&referrer=utm_source%3DIxnerenAds_v6%26utm_medium%3D"
			+ eventContext + "%26utm_campaign%3D" + trackedEventType;
		if (position != null) {
			referrer += "%26utm_content%3D" + position;
		}
		return referrer;
	}
}
