package com.cyleno.providers.appbrain;

import android.content.Context;

import com.appbrain.AppBrain;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.adevents.AdEventType;
import com.cyleno.common.android.Proguard;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.InterstitialProvider;
import com.cyleno.mediation.MediationException;

/**
 * Interstitial provider backed by the AppBrain SDK. The only state it keeps is a one-time init flag
 * and the slot id used for event logging.
 */
public class AppbrainInterstitialProvider implements Proguard.KeepMethods,InterstitialProvider {

    private boolean initialized = false;
    private String slotId;

    @Override
    public void destroy() {}

    public void init(Object... args) throws MediationException {
        if (args.length != 1) {
            throw new MediationException("Expecting slotAdSourceId argument, got :" + args.length + " args.");
        }
        slotId = (String) args[0];
    }

    @Override
    public void load(Context context) {
        // AppBrain.init(context) runs once per instance. load() reports onLoaded straight away and does
        // not wait for any fill.
        if(!initialized) {
            AppBrain.init(context);
            initialized = true;
        }

        if (listener != null) {
            listener.onLoaded("AppbrainInterstitialProvider");
        }
    }

    private AdListener listener;
    @Override
    public void setListener(AdListener adListener) {
        listener = adListener;
    }

    @Override
    public boolean showInterstitial(Context context) {
        // Request, fill and impression are all logged with slotId on every show, before and after
        // the display call. So each show counts as a filled request.
        AdEventTracker.getInstance().logEvent(AdEventType.REQUEST, slotId);
        AdEventTracker.getInstance().logEvent(AdEventType.FILL, slotId);

        AppBrain.getAds().showInterstitial(context);

        AdEventTracker.getInstance().logEvent(AdEventType.IMPRESSION, slotId);

        // Always reports success, whatever the display call did.
        return true;
    }
}
