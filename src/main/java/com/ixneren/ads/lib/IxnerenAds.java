/*
 * Serves as the library's entry point and as a receiver for package-added broadcasts. initApp
 * creates the single instance, which owns an AdsManager and exposes its offers. The show methods
 * start the offer wall, full-screen or incentivized download activity when the ads hold such
 * offers. Incentivized offers are tracked by package name in offeredPackages and persisted as a
 * comma-separated preference. An install of one of them, seen by onReceive or by
 * wasIncentivizedDownloadInstalled, is reported to analytics, and onReceive also runs the stored
 * incentive callback.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixneren.common.Proguard;
import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.GoogleAnalyticsTracker;
import com.ixneren.common.android.RemoteConfig;
import com.ixneren.common.android.Tracer;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class IxnerenAds extends BroadcastReceiver implements Proguard.KeepMethods {
	/**
	 * Set by initApp; get returns null until then.
	 */
	private static IxnerenAds instance;
	/**
	 * Static, so after one installation is reported in this process, no further report is sent for
	 * any package.
	 */
	private static boolean installReported = false;
	/**
	 * Callback from the latest showIncentivisedOffer call; onReceive runs it, without clearing it,
	 * on each install of an offered package.
	 */
	private Runnable incentiveCallback;

	public static void initApp(Context context){
		instance = new IxnerenAds(context);
	}
	
	/**
	 * Key and value pairs flattened into one array, key first; 14400000 ms is four hours.
	 */
	public static String[] getRemoteConfigDefaultValues() {
		String[] values = new String[] {
				"ixnerenAds_minTimeBetweenDisplay",
				"14400000",
				"ixnerenAds_filename",
				"ads_v6.cfg"
		};
		return values;
	}
	private AdsManager manager;
	
	/**
	 * Copy-on-write, so the deserializer thread, the receiver and trackInstallation can add and
	 * iterate at once; iteration follows insertion order.
	 */
	Set<String> offeredPackages = new CopyOnWriteArraySet<String>();

              
	public IxnerenAds(final Context context) {
		manager = new AdsManager(context);

		// The saved packages join offeredPackages when this thread finishes; until then onReceive,
		// wasIncentivizedDownloadInstalled and trackInstallation see only the packages added since.
		new Thread("Deserialize incentives") {

			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);

				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				String offeredPackagesCsv = prefs.getString("incentivized_download_offered", "");
				Set<String> packages = null;
				// An empty preference leaves packages null, so nothing is added; "a,b" splits into
				// "a" and "b".
				if (offeredPackagesCsv != null && offeredPackagesCsv.length() != 0) {
					packages = new HashSet<String>(offeredPackagesCsv.length());
					String[] parts = offeredPackagesCsv.split(",");
					for (int i = 0; i < parts.length; i++) {
						packages.add(parts[i]);
					}
				}
				if (packages != null) {
					offeredPackages.addAll(packages);
				}

			}

		}.start();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		// Package-added broadcasts carry a "package:" URI, which the data scheme matches and
		// onReceive reads.
		context.registerReceiver(this, filter);
	}

	public static IxnerenAds get() {
		return instance;
	}

	/**
	 * @deprecated Use {@link #showOfferWall(Context)} 
	 */
	@Deprecated
	public boolean maybeShowOfferWall(Context context) {
		// hasOfferWall is checked first, so the last-show time is recorded only when a wall
		// exists.
		return hasOfferWall() &&
		maybeShow(context, "last_wall_show", getMinTimeBetweenDisplays(), OfferWallActivity.class);
	}
	
	public boolean hasOfferWall() {
		return manager.ads.hasOfferWall();
	}
	
	public boolean showOfferWall(Context context) {
		return showOfferWall(context, null);
	}

	public boolean showOfferWall(Context context, Runnable finishCallback) {
		boolean result = false;
		if (hasOfferWall()) {
			Intent offerWallIntent = new Intent(context, OfferWallActivity.class);
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				offerWallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// The callback is stored in a static field before the start, so the activity finds it
			// when it is created.
			OfferWallActivity.setFinishCallback(finishCallback);
			context.startActivity(offerWallIntent);
			result = true;
		}
		return result;
	}

	/**
	 * @deprecated Use {@link #showFullScreenOffer(Context)}
	 */
	@Deprecated
	public boolean maybeShowFullScreenOffer(Context context) {
		return hasFullScreenOffer() &&
		maybeShow(context, "last_fs_show", getMinTimeBetweenDisplays(), FullScreenOfferActivity.class);
	}
	
	public boolean hasFullScreenOffer() {
		return manager.ads.hasFullScreenOffers();
	}
	public boolean showFullScreenOffer(Context context) {
		return showFullScreenOffer(context, null);
	}

	public boolean showFullScreenOffer(Context context, Runnable finishCallback) {
		boolean result = false;
		if (hasFullScreenOffer()) {
			Intent fullScreenOfferIntent = new Intent(context, FullScreenOfferActivity.class);
			if (!(context instanceof Activity)) {
				fullScreenOfferIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			FullScreenOfferActivity.setPendingCallback(finishCallback);
			context.startActivity(fullScreenOfferIntent);
			result = true;
		}
		return result;
	}

	public boolean hasIncentivisedOffer(Context context) {
		// The offer is hidden once any offered package is installed; that check also triggers the
		// install report.
		return !wasIncentivizedDownloadInstalled(context) && manager.ads.hasIncentivizedDownloadOffers();
	}
	
	public boolean showIncentivisedOffer(Context context, int goodsNameId, Runnable callback) {	
		boolean  result = false;
		// Unlike hasIncentivisedOffer, this does not check whether an offered package is already
		// installed.
		if (manager.ads.hasIncentivizedDownloadOffers()) {
			Intent incentivesIntent = new Intent(context, IncentivizedDownloadActivity.class);
			if (!(context instanceof Activity)) {
				incentivesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// The goods' name id is passed under the extra key "epi".
			incentivesIntent.putExtra("epi", goodsNameId);
			this.incentiveCallback = callback;
			context.startActivity(incentivesIntent);
			result = true;
		}
		return result;
	}


	public List<Offer> getOffers() {
		return manager.ads.getOffers();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Uri data = intent.getData();
		// The scheme-specific part of "package:com.x" is the package id "com.x".
		String packageId = data.getSchemeSpecificPart();
		// Installs of packages that were never offered are ignored.
		if (this.offeredPackages.contains(packageId)) {
			reportIncentivizedInstallation(context, packageId);
			if (incentiveCallback != null) {
				incentiveCallback.run();
			}
		}
	}
	

	/**
	 * Returns on the first installed package in insertion order and reports it.
	 */
	public boolean wasIncentivizedDownloadInstalled(Context context) {
		String installedPackageId = null;
		for (String packageName : offeredPackages) {
			if (AppInfo.isAppInstalled(context, packageName)) {
				installedPackageId = packageName;
				reportIncentivizedInstallation(context, installedPackageId);
				return true;
			}
		}
		return false;
	}

	/**
	 * Two guards apply: the static flag stops more reports in this process, and the
	 * "reported_<package>" preference stops a repeat for the same package across restarts. The
	 * flag is set only when a report is actually sent.
	 */
	private static void reportIncentivizedInstallation(Context context, String installedPackageId) {
		if (!installReported) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String key = "reported_" + installedPackageId;
			if (!prefs.getBoolean(key, false)) {
				GoogleAnalyticsTracker analytics = GoogleAnalyticsTracker.getInstance(context);
				analytics.sendAdsEvent("IncentivizedOffer", "Installed", installedPackageId, null);
				Editor editor = prefs.edit();
				editor.putBoolean(key, true);
				editor.commit();
				installReported = true;
			}
		}
	}


	/**
	 * Adds the package and rewrites the whole set as comma-separated text, so {a, b} is stored as
	 * "a,b"; commit writes synchronously.
	 */
	void trackInstallation(Context context, String packageName) {
		offeredPackages.add(packageName);
		
		Collection<String> packages = offeredPackages;
		String csv;
		if (packages == null || packages.isEmpty()) {
			csv = null;
		} else {
			StringBuilder builder = new StringBuilder();
			for (String pack : packages) {
				if (builder.length() > 0) {
					builder.append(',');
				}
				builder.append(pack);
			}
			csv = builder.toString();
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Editor editor = prefs.edit();
		editor.putString("incentivized_download_offered", csv);
		editor.commit();
	}
	
	AvailableAds getAvailableAds() {
		return manager.ads;
	}


	/**
	 * Shows only if at least minInterval ms have passed since the stored time. A missing key reads
	 * as 0, so the first call shows. With four hours, a last show 3 h ago gives 10800000 <
	 * 14400000, so it returns false.
	 */
	private static boolean maybeShow(Context context, String lastTimeKey, long minInterval, Class<?> activityClass) {
		long now = System.currentTimeMillis();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		long lastTime = prefs.getLong(lastTimeKey, 0);
		if (now - lastTime >= minInterval) {
			context.startActivity(new Intent(context, activityClass));
			Editor editor = prefs.edit();
			editor.putLong(lastTimeKey, now);
			editor.commit();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads from Firebase when the wrapper is initialized and parses the default string otherwise;
	 * any error falls back to four hours, the same as the default.
	 */
	private static long getMinTimeBetweenDisplays() {
		try {
			RemoteConfig config = RemoteConfig.getInstance();
			config.initialize();
			if (!config.initialized.get()) {
				String defaultValue = (String) config.defaults.get("ixnerenAds_minTimeBetweenDisplay");
				return Long.parseLong(defaultValue);
			}
			
			return FirebaseRemoteConfig.getInstance().getLong("ixnerenAds_minTimeBetweenDisplay");
		} catch (Throwable e) {
			Tracer.error("IxnerenAds", "Error getting config value: ", e);
			return 14400000L;
		}
	} 
}
