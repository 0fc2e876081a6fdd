// Stand-in for Facebook Audience Network 4.x's InterstitialAd: loads through StandInAd; show
// reports the ad as displayed.
package com.facebook.ads;

import android.content.Context;

/**
 * Show opens no screen and only reports onInterstitialDisplayed, so the onInterstitialDismissed a
 * real ad sends when closed never comes.
 */
public final class InterstitialAd implements Ad {
    private final String placementId;
    private final StandInAd ad = new StandInAd();
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        ad.load(this, placementId, listener);
    }

    public boolean show() {
        if (!ad.loaded || ad.destroyed) {
            return false;
        }
        ad.loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    @Override
    public void destroy() {
        ad.destroyed = true;
    }
}
