// Stand-in for Facebook Audience Network 4.x's AdListener: the callbacks the stand-in ads make.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
