/*
 * Adapts an Amazon AdLayout banner to the mediation BannerProvider contract. init stores the
 * tracking id and the Amazon app key. load registers the key, builds a full-width AdLayout at the
 * banner height, attaches an AmazonBannerListener and starts the request. That listener reads this
 * provider's package-private listener and trackingId fields to relay results. getView wraps the
 * layout in an AmazonBannerView and logs an impression.
 */
package com.cyleno.providers.amazon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.cyleno.CyleNo;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;
import com.cyleno.common.android.DeviceUtils;
import com.cyleno.common.android.DisplayUtils;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerViewWrapper;
import com.cyleno.mediation.MediationException;

public class AmazonBannerProvider implements Proguard.KeepMethods, BannerProvider {
    /**
     * Package-private so AmazonBannerView and AmazonBannerListener can reach it. It is null until
     * load runs.
     */
    AdLayout adLayout;
    private String appKey;
    com.cyleno.mediation.AdListener listener;
    String trackingId;

    public void destroy() {
        try {
            Logger.logEntry();

            if(adLayout != null) {
                adLayout.destroy();
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    public BannerViewWrapper getView() {
        BannerViewWrapper bannerView = null;
        try {
            Logger.logEntry();
            AdEventTracker.getInstance().logEvent(AdEventType.IMPRESSION, trackingId);
            bannerView = new AmazonBannerView(this);
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }

        return bannerView;
    }

    /**
     * Argument count is not checked. With fewer than two args the indexing throws, which is
     * rethrown as MediationException, and extra args are ignored.
     */
    public void init(Object... args) throws MediationException {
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

            // The context must be an Activity. Any other context fails this cast and is reported
            // to the listener as an UNKNOWN load failure.
            Activity activity = (Activity)context;
            AdRegistration.setAppKey(appKey);
            // Any non-null test-device list, even an empty one, turns on SDK logging. The ids
            // themselves are not passed to the SDK.
            if(CyleNo.getProviderTestDevices("amazon") != null) {
                Logger.logDebug("Debug settings - using AMAZON test devices");
                AdRegistration.enableLogging(true);
            }

            adLayout = new AdLayout(activity);
            int bannerHeight = DisplayUtils.getBannerHeightPx(activity);

            // Width fills the parent and height comes from DisplayUtils, so the layout keeps a
            // fixed banner height on every screen.
            LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            adLayout.setLayoutParams(rl);
            // Amazon's timeout is in milliseconds, so this gives the request 10 seconds.
            adLayout.setTimeout(10000);
            adLayout.setListener(new AmazonBannerListener(this));
            // Geolocation targeting is turned on only when the app holds fine location permission.
            // Otherwise the ad loads untargeted.
            if(DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AdTargetingOptions targetingOptions = new AdTargetingOptions();
                targetingOptions.enableGeoLocation(true);
                adLayout.loadAd(targetingOptions);
            } else {
                adLayout.loadAd();
            }

            AdEventTracker.getInstance().logEvent(AdEventType.REQUEST, trackingId);

        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
            // Setup failures here report UNKNOWN, whereas the AdMob providers report
            // INTERNAL_ERROR.
            if(listener != null) {
                listener.onFailedToLoad(AdError.UNKNOWN);
            }
        }
    }

    /**
     * Pause and resume do nothing for the Amazon banner.
     */
    public void pause() {

    }

    public void resume() {

    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
