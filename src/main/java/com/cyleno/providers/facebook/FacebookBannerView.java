/*
 * Gives mediation code the provider's banner view. getView and release read the provider's adView
 * field at call time, so they act on whatever view the latest load created.
 */
package com.cyleno.providers.facebook;

import android.view.View;

import com.cyleno.mediation.BannerViewWrapper;

final class FacebookBannerView implements BannerViewWrapper {
    final FacebookBannerProvider provider;

    FacebookBannerView(FacebookBannerProvider provider) {
        this.provider = provider;
    }

    @Override
    public final View getView() {
        return provider.adView;
    }

    @Override
    public final void release() {
        if(provider.adView != null) {
            provider.adView.destroy();
        }
    }
}
