/*
 * Owns one native ad for the app-of-the-day placement and reports its load result to a single
 * ProgressCallback. Callers set the listener and call load, and once onLoaded has fired they can
 * open AppOfTheDayActivity, which borrows the same ad. It also picks a random banner drawable at
 * creation and logs banner shows and clicks.
 */
package com.ixneren.ads.appoftheday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.NativeAd;
import com.ixneren.ads.AdPlacement;
import com.ixneren.ads.AdPlacementIds;
import com.ixneren.common.ProgressCallback;
import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.GlobalAnalytics;
import com.ixneren.common.android.Tracer;

import java.util.Random;

public class AppOfTheDayController implements AdListener {
	private static AppOfTheDayController instance;
	
	/**
	 * Lazily creates the single instance on the first call; later calls ignore their context
	 * argument.
	 */
	public static AppOfTheDayController getInstance(Context context) {
		if (instance == null) {
			instance = new AppOfTheDayController(context);
		}
		return instance;
	}
	
	private final NativeAd nativeAd;
	private ProgressCallback<Boolean> loadListener;
	private boolean loaded;
	private int bannerResourceId;

	private AppOfTheDayController(Context context) {
		// Uses the application context, so the long-lived ad does not hold on to the calling
		// activity.
		nativeAd = new NativeAd( context.getApplicationContext(), AdPlacementIds.getPlacementId(AdPlacement.PIQ_APP_OF_THE_DAY));
		nativeAd.setListener(this);
		
		// nextInt(4) yields 0 to 3, so a draw of 2 gives app_of_the_day_banner_2; getIdentifier
		// returns 0 when no such drawable exists.
		String drawableName = "app_of_the_day_banner_" + (new Random().nextInt(4));
		bannerResourceId = context.getResources().getIdentifier(drawableName, "drawable", AppInfo.getPackageName(context));
	}
	
	public void setListener(ProgressCallback<Boolean> loadListener) {
		this.loadListener = loadListener;
	}
	
	public void load() {
		nativeAd.loadAd();
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public NativeAd getNativeAd() {
		return nativeAd;
	}
	
	@Override
	public void onLoaded(String id) {
		Tracer.reset();
		// loaded stays true after any later failure, because onFailedToLoad never clears it.
		this.loaded = true;
		if (loadListener != null) {
			loadListener.onProgress(true);
		}
	}
	
	@Override
	public void onFailedToLoad(AdError error) {
		Tracer.reset();
		if (loadListener != null) {
			loadListener.onProgress(false);
		}
	}
	
	@Override
	public void onClicked() {
	}
	
	@Override
	public void onDismissed() {
	}

	public void startAppOfTheDayActivity(Activity activity) {
		Intent intent = new Intent(activity, AppOfTheDayActivity.class);
		activity.startActivity(intent);
	}

	public int getBannerResourceId() {
		return bannerResourceId;
	}

	public void trackBannerShow() {
		GlobalAnalytics.instance.logEvent("appOfTheDay", "bannerShown");
	}

	public void trackBannerClick() {
		GlobalAnalytics.instance.logEvent("appOfTheDay", "bannerClicked");
		
	}

}
