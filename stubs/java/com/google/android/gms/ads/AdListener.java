// Stand-in for Google Mobile Ads' AdListener (Play services ads is not served here): the
// callbacks the stand-in AdView and InterstitialAd make.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
