// Part of the Facebook Audience Network stand-in: no network is reached. A load with a placement
// id reports onAdLoaded on the main thread; one without reports no fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class StandInAd {
    boolean loaded;
    boolean destroyed;

    void load(final Ad ad, String placementId, final AdListener listener) {
        final boolean valid = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                loaded = valid;
                if (valid) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }
}
