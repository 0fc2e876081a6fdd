package com.cyleno.mediation;

import android.view.View;

final class TestBannerAdView implements BannerViewWrapper {
    final TestBannerProvider provider;

    TestBannerAdView(TestBannerProvider provider) {
        this.provider = provider;
    }

    @Override
    public final View getView() {
        // Each call returns a new empty View.
        return new View(provider.context);
    }

    @Override
    public final void release() {
    }
}
