/*
 * Relays Amazon banner callbacks. A fill logs FILL and reports the provider's name. A failure is
 * translated by AmazonInterstitialListener.toAdError. An expansion is logged and reported as a
 * click. Every callback reads trackingId and listener from the provider at that moment, so a
 * listener set after load still receives events.
 */
package com.cyleno.providers.amazon;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;

/**
 * Amazon banner listener holding its provider; it forwards Amazon's callbacks to the provider's
 * listener.
 */
final class AmazonBannerListener extends com.amazon.device.ads.DefaultAdListener {
    final AmazonBannerProvider provider;

    AmazonBannerListener(AmazonBannerProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdEventTracker.getInstance().logEvent(AdEventType.FILL, provider.trackingId);
        if (provider.listener != null) {
            provider.listener.onLoaded("AmazonBannerProvider");
        }
    }

    /**
     * Unlike the provider's own methods, these callbacks catch nothing. An exception thrown by the
     * mediation listener therefore propagates back into the Amazon SDK's call.
     */
    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        if (provider.listener != null) {
            provider.listener.onFailedToLoad(AmazonInterstitialListener.toAdError(error));
        }
    }

    /**
     * For Amazon banners, expanding the ad is what counts as a CLICK.
     */
    @Override
    public void onAdExpanded(Ad ad) {
        AdEventTracker.getInstance().logEvent(AdEventType.CLICK, provider.trackingId);
        if (provider.listener != null) {
            provider.listener.onClicked();
        }
    }
}
