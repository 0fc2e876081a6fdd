package com.solnotec.learnwords;

import com.cyleno.CyleNo;
import com.ixneren.ads.AdPlacement;
import com.ixneren.ads.AdPlacementIds;
import com.ixneren.ads.lib.BannerController;
import com.ixneren.ads.lib.IxnerenAds;
import com.ixneren.common.android.AnalyticsTracker;
import com.ixneren.common.android.GlobalAnalytics;
import com.ixneren.common.android.RemoteConfig;
import com.solnotec.wordsounds.AppPrefs;
import com.solnotec.wordsounds.WordSoundsApp;

/**
 * The Application the manifest names: Android creates it before the launcher activity, and it
 * starts what the rest of the app reads as already set.
 */
public class LearnWordsApp extends WordSoundsApp {

  @Override
  public void onCreate() {
    // The base app's setup runs before any of these values are set.
    super.onCreate();
    // Labels show in every game unless turned off; AppPrefs reads this default only once.
    AppPrefs.enableLabelsDefault();
    contentLoader = new ExternalContentProvider();
    GlobalAnalytics.instance = new AnalyticsTracker(this, getString(R.string.flurry_key));

    // The ads library's remote-config defaults come as key, value pairs.
    String[] defaults = IxnerenAds.getRemoteConfigDefaultValues();
    RemoteConfig remoteConfig = RemoteConfig.getInstance();
    // The i + 1 check skips a trailing key with no value; for example, 5 entries give 2 pairs.
    for (int i = 0; i + 1 < defaults.length; i += 2) {
      remoteConfig.defaults.put(defaults[i], defaults[i + 1]);
    }
    // The defaults must be in place before initialize runs.
    remoteConfig.initialize();

    BannerController.adUnitId = getString(R.string.banner_ad_unit_id);
    AdPlacementIds.idsByPlacement.put(AdPlacement.PIQ_APP_OF_THE_DAY, getString(R.string.app_of_the_day_placement_id));
    CyleNo.start(this);
    // The ad unit and placement ids above are set before the ads library starts.
    IxnerenAds.initApp(this);
  }
}
