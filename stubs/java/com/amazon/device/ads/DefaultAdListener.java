// Stand-in for Amazon Mobile Ads' DefaultAdListener: the callbacks the stand-in ads make, each
// doing nothing unless overridden.
package com.amazon.device.ads;

public class DefaultAdListener {
    public void onAdLoaded(Ad ad) {
    }

    public void onAdFailedToLoad(Ad ad, AdError error) {
    }

    public void onAdExpanded(Ad ad) {
    }

    public void onAdDismissed(Ad ad) {
    }
}
