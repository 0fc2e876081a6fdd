/*
 * Facebook SDK native-ad adapter for mediation. init stores the slot id and placement and sets
 * test devices, load requests a NativeAd, and onAdLoaded copies its text fields and images into a
 * NativeAdData for the app to render. The app then calls registerView so the SDK handles
 * interaction with its view, reportImpression to log the impression, and unregisterView when done.
 * Results reach the mediation listener through onLoaded and onFailedToLoad, with SDK error codes
 * translated by FacebookErrorMapper.
 */
package com.cyleno.providers.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.cyleno.CyleNo;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.MediationException;
import com.cyleno.mediation.NativeAdProvider;
import com.cyleno.mediation.NativeAdData;

import lombok.SneakyThrows;

public class FacebookNativeAdProvider implements
        com.facebook.ads.AdListener,
        Proguard.KeepMethods,
        NativeAdProvider {

    /**
     * Set on each load; getProviderSpecificNativeAdInstance also hands it out directly to callers.
     */
    private NativeAd nativeAd;
    private com.cyleno.mediation.AdListener listener;
    private String placementId;
    private String slotAdSourceId;
    /**
     * Null until a load succeeds. Neither load nor onError clears it, so after a failed reload it
     * still holds the last successful ad's data.
     */
    private NativeAdData nativeAdData;

    @Override
    public void destroy() {
        try {
            if(nativeAd != null) {
                Logger.logDebug("Destroying: " + nativeAd.getClass().getSimpleName());
                nativeAd.destroy();
            }
        } catch (Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    @Override
    public NativeAdData getNativeAdData() {
        // Returns null before the first successful onAdLoaded.
        return nativeAdData;
    }

    @Override
    public Object getProviderSpecificNativeAdInstance() {
        return nativeAd;
    }

    @Override
    public String getProviderSpecificSlotId() {
        // Returns the SDK placement id, not the mediation slot id.
        return placementId;
    }

    @SneakyThrows
    public void init(Object... args) {
        try {
            // Requires exactly two String args, slot id then placement id; other input is reported
            // and rethrown as MediationException.
            if (args.length != 2) {
                throw new MediationException("Expecting 2 params, got: " + args.length);
            }
            slotAdSourceId = (String) args[0];
            placementId = (String)args[1];

            AdSettings.clearTestDevices();
            final String[] testDevices = CyleNo.getProviderTestDevices("fan");
            if (testDevices != null && testDevices.length > 0) {
                Logger.logDebug("Debug settings - using FAN test devices");
                for (String device : testDevices) {
                    AdSettings.addTestDevice(device);
                }
            }

        } catch (Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
            throw new MediationException("Error initializing FacebookNativeAdProvider: ", t);
        }
    }

    @Override
    public void load(Context context) {
        try {
            Logger.logEntry();
            // The listener is attached before loadAd so that callbacks for this request reach this
            // object.
            nativeAd = new NativeAd(context, placementId);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
            // REQUEST is logged only after loadAd returns without throwing.
            AdEventTracker.getInstance().logEvent(AdEventType.REQUEST, slotAdSourceId);
        } catch (Throwable t) {
            Logger.logError("error:", t);
            ExceptionReporter.getInstance().reportException(t);
            try {
                if (listener != null) listener.onFailedToLoad(AdError.UNKNOWN);
            } catch (Throwable t2) {
                Logger.logError("error:", t2);
                ExceptionReporter.getInstance().reportException(t2);
            }
        }
    }

    public String name() {
        return "FacebookNativeAdProvider";
    }

    @Override
    public void onAdClicked(Ad ad) {
        try {
            AdEventTracker.getInstance().logEvent(AdEventType.CLICK, slotAdSourceId);
            if (listener != null) listener.onClicked();
        } catch (Throwable t) {
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Identity check against the current nativeAd. A callback for any other ad only logs the
        // mismatch: there is no FILL event, no data update and no listener call.
        if (ad != nativeAd) {
            Logger.checkWithMessage(ad == nativeAd, "ad returned different then the one requested for:" + nativeAd.toString() + " / " + ad.toString());
        } else {
            try {
                Logger.logEntry();
                AdEventTracker.getInstance().logEvent(AdEventType.FILL, slotAdSourceId);
                // The icon, cover and AdChoices images are dereferenced directly. If any is null,
                // the result is caught below and reported to the listener as a failure.
                nativeAdData = new NativeAdData(nativeAd.getAdTitle(),
                        nativeAd.getAdSubtitle(),
                        nativeAd.getAdBody(),
                        nativeAd.getAdCallToAction(),
                        new NativeAdData.Image(nativeAd.getAdIcon().getUrl(),
                                nativeAd.getAdIcon().getWidth(),
                                nativeAd.getAdIcon().getHeight()),
                        new NativeAdData.Image(nativeAd.getAdCoverImage().getUrl(),
                                nativeAd.getAdCoverImage().getWidth(),
                                nativeAd.getAdCoverImage().getHeight()),
                        nativeAd.getAdSocialContext(),
                        new NativeAdData.Image(nativeAd.getAdChoicesIcon().getUrl(),
                                nativeAd.getAdChoicesIcon().getWidth(),
                                nativeAd.getAdChoicesIcon().getHeight()),
                        nativeAd.getAdChoicesLinkUrl());
                Logger.logDebug("loaded");
                if (listener != null) listener.onLoaded(name());
            } catch (Throwable t) {
                Logger.logError("error:", t);
                ExceptionReporter.getInstance().reportException(t);
                // When building the data fails, for example on a null image, the listener gets
                // INTERNAL_ERROR; FILL has already been logged by then.
                if (listener != null) listener.onFailedToLoad(AdError.INTERNAL_ERROR);
            }
        }
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        try {
            Logger.logEntry();
            Logger.logDebug("failed with code: " + adError.getErrorMessage());
            if (listener != null)
                listener.onFailedToLoad(FacebookErrorMapper.toAdError(adError.getErrorCode()));
        } catch (Throwable t) {
            Logger.logError("error:", t);
            ExceptionReporter.getInstance().reportException(t);
            // If reading or mapping the SDK error throws, the listener is still told that the load
            // failed, as INTERNAL_ERROR.
            if (listener != null) listener.onFailedToLoad(AdError.INTERNAL_ERROR);
        }
    }

    @Override
    public void registerView(View v) {
        // Does nothing until load has created an ad; unregisterView below follows the same rule.
        if(nativeAd != null) {
            nativeAd.registerViewForInteraction(v);
        }
    }

    @Override
    public void reportImpression() {
        // The impression is logged only when the app calls this; none of the SDK callbacks here
        // log one.
        AdEventTracker.getInstance().logEvent(AdEventType.IMPRESSION, slotAdSourceId);
    }

    @Override
    public void setListener(com.cyleno.mediation.AdListener adListener) {
        this.listener = adListener;
    }

    @Override
    public void unregisterView() {
        if(nativeAd != null) {
            nativeAd.unregisterView();
        }
    }
}
