/*
 * Relays Amazon interstitial callbacks to the provider's listener. A fill logs FILL and reports
 * the provider's name. A failure is translated to a mediation error, and a dismissal is forwarded
 * without any logging. The static toAdError mapping here is shared with AmazonBannerListener. As
 * in the banner listener, nothing is caught, so listener exceptions reach the Amazon SDK.
 */
package com.cyleno.providers.amazon;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;

/**
 * Amazon interstitial listener holding its provider; it forwards Amazon's callbacks to the
 * provider's listener.
 */
final class AmazonInterstitialListener extends com.amazon.device.ads.DefaultAdListener {

    final AmazonInterstitialProvider provider;

    AmazonInterstitialListener(AmazonInterstitialProvider provider) {
        super();
        this.provider = provider;
    }

    /**
     * Only NO_FILL, NETWORK_ERROR and REQUEST_ERROR get matching values. Every other Amazon code
     * becomes INTERNAL_ERROR, while the AdMob mapper falls back to UNKNOWN instead. The error
     * argument must be non-null, since getCode is called on it.
     */
    static com.cyleno.mediation.AdError toAdError(AdError error) {
        switch (error.getCode()) {
            case NO_FILL:
                return com.cyleno.mediation.AdError.NO_FILL;
            case NETWORK_ERROR:
                return com.cyleno.mediation.AdError.NETWORK_ERROR;
            case REQUEST_ERROR:
                return com.cyleno.mediation.AdError.INVALID_REQUEST;
            default:
                return com.cyleno.mediation.AdError.INTERNAL_ERROR;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AdEventTracker.getInstance().logEvent(AdEventType.FILL, provider.trackingId);
        if (provider.listener != null) {
            provider.listener.onLoaded("AmazonInterstitialProvider");
        }
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
        if (provider.listener != null) {
            provider.listener.onFailedToLoad(toAdError(error));
        }
    }

    /**
     * A dismissal is forwarded to mediation, but no ad event is logged for it.
     */
    @Override
    public void onAdDismissed(Ad ad) {
        if (provider.listener != null) {
            provider.listener.onDismissed();
        }
    }
}
