package com.cyleno.mediation;

import android.view.View;

final class TestBannerAdView implements BannerViewWrapper {
    final TestBannerProvider provider;
    private View view;

    TestBannerAdView(TestBannerProvider provider) {
        this.provider = provider;
    }

    @Override
    public final View getView() {
        // One empty View, made on the first call, so the banner can remove what it added.
        if (view == null) {
            view = new View(provider.context);
        }
        return view;
    }

    @Override
    public final void release() {
    }
}
