/*
 * Wraps a Facebook ads SDK AdView as a mediation banner. init stores the slot id, a default
 * placement and optional per-activity placements, and sets SDK test devices. load picks the
 * placement for the calling activity and starts a request. The SDK then calls onAdLoaded, onError
 * or onAdClicked on this object, which log ad events and forward results to the mediation
 * listener. An atomic loading flag is set by load and cleared on success or failure, so each
 * instance runs one request at a time.
 */
package com.cyleno.providers.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.cyleno.AdsSettings;
import com.cyleno.CyleNo;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;
import com.cyleno.common.android.DisplayUtils;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdError;
import com.cyleno.mediation.BannerProvider;
import com.cyleno.mediation.BannerViewWrapper;
import com.cyleno.mediation.MediationException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;

public class FacebookBannerProvider implements
        com.facebook.ads.AdListener,
        Proguard.KeepMethods,
        BannerProvider {
    /**
     * Package-private so FacebookBannerView can read it. A new view replaces it on each load that
     * gets past the loading check.
     */
    AdView adView;
    private static final String TAG = FacebookBannerProvider.class.getSimpleName();
    private String defaultPlacementId;
    private String placementId;
    /**
     * Maps an activity's simple class name to its placement id, filled from init's trailing
     * argument pairs; a repeated name keeps the last pair.
     */
    private Map placementIds = new HashMap();
    private String slotAdSourceId;
    private com.cyleno.mediation.AdListener listener;

    /**
     * True from load until onAdLoaded or a failure notification. getAndSet in load makes a second
     * call during a request return early instead of starting another request.
     */
    private AtomicBoolean loading = new AtomicBoolean();

    /**
     * Clears loading before notifying, so a listener that retries from onFailedToLoad can start a
     * new load. Listener exceptions are logged and reported, not propagated.
     */
    private void notifyFailedToLoad(AdError adError) {
        try {
            loading.set(false);
            if (listener != null) listener.onFailedToLoad(adError);
        } catch (Throwable t) {
            Logger.logError("error:", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    @Override
    public void destroy() {
        try {
            if (adView != null) {
                adView.destroy();
                listener = null;
            }
        } catch (Throwable t) {
            Logger.logError("could not destroy: ", t);
        }
    }

    @Override
    public BannerViewWrapper getView() {
        try {
            // Each call logs an impression, so calling getView twice for one ad counts two
            // impressions; any failure returns null to the caller.
            AdEventTracker.getInstance().logEvent(AdEventType.IMPRESSION, slotAdSourceId);
            return new FacebookBannerView(this);
        } catch (Throwable thr) {
            ExceptionReporter.getInstance().reportException(thr);
            return null;
        }
    }

    @SneakyThrows
    public void init(Object... args) {
        try {
            final int argsCount = args.length;
            // Accepts exactly two args, or two plus an even number of extra args: 2 and 4 args
            // pass, 3 and 5 throw.
            if (argsCount < 2 || (argsCount > 2 && argsCount % 2 != 0)) {
                throw new MediationException("Expecting slotAdSourceId, default slot id, optionally followed by activity,fbPlacementId pairs. got: " + argsCount + " args.");
            }
            slotAdSourceId = (String) args[0];
            defaultPlacementId = (String) args[1];

            // With args (slot, default, "MainActivity", "p1") this loop stores MainActivity → p1.
            // A non-String arg throws ClassCastException, which the catch reports and wraps.
            for (int i = 2; i < argsCount; i += 2) {
                placementIds.put((String) args[i], (String) args[i + 1]);
            }

            // Test devices are held in the SDK's static settings, which every provider shares.
            // Clearing first makes the list match the current CyleNo configuration rather than
            // adding to earlier entries.
            AdSettings.clearTestDevices();
            final String[] testDevices = CyleNo.getProviderTestDevices("fan");
            if (testDevices != null && testDevices.length > 0) {
                Logger.logDebug("Debug settings - using FAN test devices");
                
                for (String device : testDevices) {
                    AdSettings.addTestDevice(device);
                }
            }

        } catch (Throwable e) {
            ExceptionReporter.getInstance().reportException(e);
            // SneakyThrows lets this checked exception leave init although init does not declare
            // it.
            throw new MediationException("Error initializing FacebookBanenrProvider: ", e);
        }
    }

    @Override
    public void load(Context context) {
        try {
            Logger.logEntry();

            if (loading.getAndSet(true)) {
                Logger.logDebug("already loading. aborting");
                // already loading an ad from this instance. return.
                return;
            }

            // A context that is not an Activity throws here; the catch reports it to the listener
            // as INTERNAL_ERROR and clears the loading flag.
            Activity activity = (Activity) context;
            boolean tablet = DisplayUtils.isTablet(activity);

            String activityName = activity.getClass().getSimpleName();
            // The lookup uses the simple class name, so activities with the same simple name in
            // different packages share one placement.
            placementId = (String) placementIds.get(activityName);
            if (placementId == null) {
                placementId = defaultPlacementId;
                Logger.logDebug("can't find specific placement id for activity, using default placement id");
            }

            Logger.logDebug("activity: " + activityName + " fbPlacementId: " + placementId);

            // Tablets get the 90-high banner size, other devices the 50-high one.
            adView = new AdView(activity, placementId, tablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);

            // The child-directed flag is passed to the SDK only when the app has set it; a null
            // setting leaves the SDK's value as it is.
            if (AdsSettings.isForKids() != null) AdSettings.setIsChildDirected(AdsSettings.isForKids());

            Logger.logDebug("Loading ad.");
            // The listener is attached before loadAd so that callbacks for this request reach this
            // object.
            adView.setAdListener(this);
            adView.loadAd();
            // REQUEST is logged only after loadAd returns; if loadAd throws, no request event is
            // recorded.
            AdEventTracker.getInstance().logEvent(AdEventType.REQUEST, slotAdSourceId);

        } catch (Throwable t) {
            Logger.logError("error:", t);
            ExceptionReporter.getInstance().reportException(t);
            notifyFailedToLoad(AdError.INTERNAL_ERROR);
        }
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
        try {
            Logger.logEntry();
            // Clears the in-flight flag so that the next load call can start a new request.
            loading.set(false);
            AdEventTracker.getInstance().logEvent(AdEventType.FILL, slotAdSourceId);
            if (listener != null) listener.onLoaded("FacebookBannerProvider");
        } catch (Throwable t) {
            Logger.logError("error:", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        try {
            Logger.logEntry();
            Logger.logWarningMessage("reason: " + adError.getErrorMessage() + " (" + adError.getErrorCode() + ")");
            // SDK codes go through FacebookErrorMapper. If reading or mapping the error throws,
            // the listener still gets UNKNOWN and the loading flag is still cleared.
            notifyFailedToLoad(FacebookErrorMapper.toAdError(adError.getErrorCode()));
        } catch (Throwable t) {
            notifyFailedToLoad(AdError.UNKNOWN);
        }
    }

    /**
     * Nothing happens on pause or resume; the AdView is left as it is.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setListener(com.cyleno.mediation.AdListener listener) {
        this.listener = listener;
    }
}
