// Stand-in for the AppBrain SDK (not served); see README, Stand-ins.
package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain SDK's ad service, as AppBrain.getAds() hands it out; only the
 * interstitial call the app makes.
 */
public interface AdService {
  /**
   * Shows an interstitial; returns whether one was shown.
   */
  boolean showInterstitial(Context context);
}
