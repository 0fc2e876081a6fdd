package com.cyleno.providers.amazon;

/**
 * Amazon interstitial listener holding its provider; callbacks keep the DefaultAdListener
 * behaviour.
 */
final class AmazonInterstitialListener extends com.amazon.device.ads.DefaultAdListener {

    final AmazonInterstitialProvider provider;

    AmazonInterstitialListener(AmazonInterstitialProvider provider) {
        super();
        this.provider = provider;
    }

}
