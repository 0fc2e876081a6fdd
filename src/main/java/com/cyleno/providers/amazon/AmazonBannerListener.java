package com.cyleno.providers.amazon;

/**
 * Amazon banner listener holding its provider; all callbacks keep the DefaultAdListener behaviour.
 */
final class AmazonBannerListener extends com.amazon.device.ads.DefaultAdListener {
    final AmazonBannerProvider provider;

    AmazonBannerListener(AmazonBannerProvider provider) {
        super();
        this.provider = provider;
    }

}
