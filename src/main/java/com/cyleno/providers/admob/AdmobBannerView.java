/*
 * Exposes the provider's current AdView as the banner view and destroys it on release. Each call
 * reads the field again, so a later load changes what it returns.
 */
package com.cyleno.providers.admob;

import android.view.View;

import com.cyleno.mediation.BannerViewWrapper;

final class AdmobBannerView implements BannerViewWrapper {

    final AdmobBannerProvider provider;

    AdmobBannerView(AdmobBannerProvider provider) {
        this.provider = provider;
    }

    final public View getView() {
        return provider.adView;
    }

    final public void release() {
        if(provider.adView != null) {
            provider.adView.destroy();
        }
    }
}
