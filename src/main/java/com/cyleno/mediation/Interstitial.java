/*
 * Public interstitial ad API wrapping a MediatedInterstitialProvider. Loading and showing are
 * posted as runnables to a main-looper Handler. The provider's callbacks arrive through this
 * object's AdListener methods, which update the ready flag and forward to the app listener.
 * isReady and show read that flag, so show schedules display only after a successful load.
 */
package com.cyleno.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyleno.AdsSettings;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;

import java.util.concurrent.atomic.AtomicBoolean;

public class Interstitial implements Proguard.KeepMethods, AdListener {

    private static final String TAG = Interstitial.class.getSimpleName();
    
    /**
     * Set true by onLoaded and false by onFailedToLoad; show refuses while it is false.
     */
    AtomicBoolean ready = new AtomicBoolean(false);
    Context context;
    InterstitialProvider provider;
    private AdListener listener;
    private Handler handler;
    
    public Interstitial(Context context, String slotId) {
        // Errors while creating the provider or handler are logged and reported instead of thrown.
        try {
            this.context = context;
            provider = new MediatedInterstitialProvider(context, slotId);
            // The main looper makes the posted load and show runnables run on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    public void destroy() {
        provider.destroy();
    }

    public boolean isReady() {
        return ready.get();
    }

    public void loadAd() {
        if (!AdsSettings.isAdsEnabled()) {
            Logger.logRemote("Ads disabled. not loading interstitial");
            return;
        }
        // Returns at once; the load itself runs later from the UI thread's message queue.
        handler.post(new InterstitialLoadRunnable(this));
    }

    @Override
    public void onClicked() {
        Logger.logEntry();
        try {
            if (listener != null) {
                listener.onClicked();
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    @Override
    public void onDismissed() {
        Logger.logEntry();
        try {
            if (listener != null) {
                listener.onDismissed();
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    @Override
    public void onFailedToLoad(AdError error) {
        Logger.logEntered(error.name());
        try {
            // A failure clears readiness even if an earlier load succeeded, so show then returns
            // false.
            ready.set(false);

            if (listener != null) {
                listener.onFailedToLoad(error);
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    @Override
    public void onLoaded(String providerName) {
        Logger.logEntered(providerName);
        try {
            ready.set(true);

            if (listener != null) {
                listener.onLoaded(providerName);
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        // A true result means display was scheduled on the UI thread, not that the ad has already
        // appeared.
        boolean ret = ready.get();
        if (!ret) {
            Logger.logWarningMessage("Not loaded, not showing");
            return ret;
        }
        
        handler.post(new InterstitialShowRunnable(this));
        
        return ret;
    }

}
