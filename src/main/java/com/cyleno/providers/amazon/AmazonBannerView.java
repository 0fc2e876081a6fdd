/*
 * Exposes the provider's current AdLayout as the banner view and destroys it on release. Each call
 * reads the field again, so it tracks the latest load.
 */
package com.cyleno.providers.amazon;

import android.view.View;

import com.cyleno.mediation.BannerViewWrapper;

final class AmazonBannerView implements BannerViewWrapper {
    final AmazonBannerProvider provider;

    AmazonBannerView(AmazonBannerProvider provider) {
        this.provider = provider;
    }

    final public View getView() {
        return provider.adLayout;
    }

    final public void release() {
        if(provider.adLayout != null) {
            provider.adLayout.destroy();
        }
    }
}
