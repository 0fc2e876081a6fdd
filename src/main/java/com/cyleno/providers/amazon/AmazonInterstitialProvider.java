/*
 * Adapts an Amazon InterstitialAd to the mediation InterstitialProvider contract. init stores the
 * tracking id and the app key. load either reports an immediate failure on old API levels or
 * builds the ad with an AmazonInterstitialListener and starts the request. showInterstitial shows
 * the ad and logs an impression only when Amazon confirms it was shown. The listener reads this
 * provider's package-private listener and trackingId fields to relay results.
 */
package com.cyleno.providers.amazon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;
import com.cyleno.CyleNo;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;
import com.cyleno.common.android.DeviceUtils;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.InterstitialProvider;
import com.cyleno.mediation.MediationException;

public class AmazonInterstitialProvider implements Proguard.KeepMethods, InterstitialProvider {
    protected static final String TAG = AmazonInterstitialProvider.class.getSimpleName();
    private InterstitialAd interstitialAd;
    AdListener listener;
    private String appKey;
    String trackingId;

    public void destroy() {
    }

    /**
     * A count check runs first, then args[0] is cast as the tracking id and args[1] as the app
     * key. A failed cast is reported and rethrown as MediationException.
     */
    public void init(Object... args) throws MediationException {
        if(args.length != 2) {
            throw new MediationException("Expecting 1 param, got: " + args.length);
        }
        try {
            trackingId = (String)args[0];
            appKey = (String)args[1];
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
            throw new MediationException("Error initializing FacebookBanenrProvider: ", t);
        }
    }

    public void load(Context context) {
        try {
            Logger.logEntry();

            // ICE_CREAM_SANDWICH_MR1 is API 15, so only API 16 and above create an ad. On older
            // devices interstitialAd stays null and no REQUEST is logged.
            if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                /* Reported as a load failure on API level 15 and below */
                if (listener != null) {
                    listener.onFailedToLoad(AdError.UNKNOWN);
                }
            } else {
                // The context must be an Activity. Any other context throws here and ends in the
                // UNKNOWN failure path below.
                Activity activity = (Activity)context;
                AdRegistration.setAppKey(appKey);
                if(CyleNo.getProviderTestDevices("amazon") != null) {
                    Logger.logDebug("Debug settings - using AMAZON test devices");
                    AdRegistration.enableLogging(true);
                }
                interstitialAd = new InterstitialAd(activity);
                // A 20 second timeout, twice the Amazon banner's.
                interstitialAd.setTimeout(20000);
                interstitialAd.setListener(new AmazonInterstitialListener(this));
                // Geolocation targeting is used only when fine location permission is held.
                if(DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AdTargetingOptions targetingOptions = new AdTargetingOptions();
                    targetingOptions.enableGeoLocation(true);
                    interstitialAd.loadAd(targetingOptions);
                } else {
                    interstitialAd.loadAd();
                }

                AdEventTracker.getInstance().logEvent(AdEventType.REQUEST, trackingId);
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
            // The listener call has its own try, so an exception it throws is reported instead of
            // escaping load.
            try {
                if (listener != null) {
                    listener.onFailedToLoad(AdError.UNKNOWN);
                }
            }catch (Throwable t2) {
                Logger.logError("error: ", t2);
                ExceptionReporter.getInstance().reportException(t2);
            }
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * showAd returns whether Amazon actually showed the ad, and the IMPRESSION is logged only when
     * it did. Any exception, including when load never created the ad, is reported and yields
     * false.
     */
    public boolean showInterstitial(Context context) {
        boolean result = false;

        try {
            Logger.logEntry();

            result = interstitialAd.showAd();
            if (result) {
                AdEventTracker.getInstance().logEvent(AdEventType.IMPRESSION, trackingId);
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
            result = false;
        }

        return result;
    }
}
