// Stand-in for the AppBrain SDK (not served); see README, Stand-ins.
package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain SDK's entry class (not served by the registry; an ad service, not
 * rebuilt): init(Context) initializes, getAds().showInterstitial(Context) would show an
 * interstitial and here shows none.
 */
public final class AppBrain {
  private static final AdService ads = new AdService() {
    /**
     * Returns whether an ad was shown: never, as there is no ad service here.
     */
    @Override
    public boolean showInterstitial(Context context) {
      return false;
    }
  };
  public static boolean initialized;

  public static void init(Context context) {
    initialized = true;
  }

  public static AdService getAds() {
    return ads;
  }
}
