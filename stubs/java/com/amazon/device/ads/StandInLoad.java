// Part of the Amazon Mobile Ads stand-in: no network is reached. A load with an app key set
// reports onAdLoaded on the main thread; without one, a request error.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

final class StandInLoad {
    boolean loaded;
    boolean destroyed;
    DefaultAdListener listener;

    boolean load(final Ad ad) {
        final boolean valid = AdRegistration.appKey != null && !AdRegistration.appKey.isEmpty();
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
                    listener.onAdFailedToLoad(ad, new AdError(AdError.ErrorCode.REQUEST_ERROR, "No app key"));
                }
            }
        });
        return true;
    }
}
