// Stand-in for Amazon Mobile Ads' InterstitialAd: loads through StandInLoad; showAd reports
// whether a loaded ad was there to show.
package com.amazon.device.ads;

import android.app.Activity;

public final class InterstitialAd implements Ad {
    private final StandInLoad load = new StandInLoad();
    private int timeout;

    public InterstitialAd(Activity activity) {
    }

    public void setTimeout(int timeoutMs) {
        timeout = timeoutMs;
    }

    public void setListener(DefaultAdListener listener) {
        load.listener = listener;
    }

    public boolean loadAd() {
        return load.load(this);
    }

    public boolean loadAd(AdTargetingOptions options) {
        return load.load(this);
    }

    /**
     * Shows nothing; the real one opens the ad.
     */
    public boolean showAd() {
        if (!load.loaded) {
            return false;
        }
        load.loaded = false;
        return true;
    }
}
