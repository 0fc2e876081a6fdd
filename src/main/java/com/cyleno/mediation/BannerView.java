/*
 * Android view that shows a mediated banner ad inside a FrameLayout. A BannerView built in code
 * receives its slot id directly. One inflated from XML reads the slotId attribute and starts
 * loading at once, or shows a red placeholder in the layout editor. It registers itself as the
 * AdListener of its MediatedBannerProvider, replaces the previous ad view with the provider's new
 * one on each successful load, and forwards events to the app's listener. Exceptions from the app
 * listener or from loading are logged and reported instead of propagating.
 */
package com.cyleno.mediation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyleno.AdsSettings;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.Proguard;

/**
 * Banner ad view.
 */
public class BannerView extends FrameLayout implements Proguard.KeepMethods, AdListener {

    private static final String TAG = BannerView.class.getSimpleName();

    private String slotId;
    private BannerViewWrapper viewWrapper;
    private AdListener adListener;
    private MediatedBannerProvider provider;
    /**
     * Set by destroy so that a load finishing afterwards does not attach a view.
     */
    private boolean destroyed;

    /**
     * Constructor for use in Java code.
     */
    public BannerView(Context context, String slotId) {
        super(context);

        // Unlike the XML constructors, this one does not start loading; the caller must call
        // loadAd.
        this.init(context, slotId);
    }

    /**
     * Constructor used when inflating from XML
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated views start loading immediately, so the inflating context has to be an
        // Activity.
        this.loadFromXmlAttributes(context, attrs);
    }

    public BannerView(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.loadFromXmlAttributes(context, attrs);
    }

    @TargetApi(21)
    public BannerView(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.loadFromXmlAttributes(context, attrs);
    }

    /**
     * Shown only in the layout editor, where no ad is requested.
     */
    private void addBannerPlaceholderView() {
        TextView placeHolder = new TextView(getContext());
        placeHolder.setBackgroundColor(Color.RED);
        placeHolder.setTextColor(Color.WHITE);
        placeHolder.setText("Banner goes here");
        placeHolder.setGravity(Gravity.CENTER);
        placeHolder.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(placeHolder);
    }

    private void init(Context _context, String _slotId) {
        this.slotId = _slotId;
        // Each call creates a fresh provider, replacing any earlier one for this view.
        this.provider = new MediatedBannerProvider(_context, _slotId);
    }

    private void loadFromXmlAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            addBannerPlaceholderView();
        } else {
            if (attrs != null) {
                String namespace = "http://schemas.android.com/apk/lib/com.cyleno";
                String attribute = "slotId";
                // When the slotId attribute is absent, getAttributeValue returns null and that
                // null becomes the slot id.
                this.init(context, attrs.getAttributeValue(namespace, attribute));
                // getContext is cast to Activity, so inflating with any other context throws
                // ClassCastException here.
                this.loadAd((Activity)getContext());
            } else {
                // No provider is created in this branch.
                Logger.logErrorMessage("MUST SUPPLY slotId XML attirbute");
            }
        }
    }

    /**
     * Listener exceptions are caught here so a failing app callback cannot break the ad flow.
     */
    private void notifyFailure(AdError adError) {
        try {
            if (adListener != null) {
                adListener.onFailedToLoad(adError);
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    public void destroy() {
        destroyed = true;

        // The provider's destroy also cancels its banner refresh timer.
        provider.destroy();
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public String getSlotId() {
        return slotId;
    }

    public void loadAd(Activity a) {
        // Checked on every call, so ads turned off at runtime stop new requests.
        if (!AdsSettings.isAdsEnabled()) {
            Logger.logRemote("Ads disabled. not loading interstitial");
            return;
        }
        try {
            // Because the view registers itself, results reach onLoaded and onFailedToLoad here
            // before going on to the app listener.
            provider.setListener(this);
            provider.load(a);
        } catch (Throwable t) {
            Logger.logError("Error loading banner: ", t);
            ExceptionReporter.getInstance().reportException(t);
            // Any exception from the provider calls reaches the app as an UNKNOWN failure.
            notifyFailure(AdError.UNKNOWN);
        }
    }

    @Override
    public void onClicked() {
        try {
            if (adListener != null) {
                adListener.onClicked();
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }

    }

    /**
     * Dismissal is not forwarded for banners.
     */
    @Override
    public void onDismissed() {
        //NOOP
    }

    @Override
    public void onFailedToLoad(AdError error) {
        Logger.logEntry();

        notifyFailure(error);
    }

    @Override
    public void onLoaded(String providerName) {
        Logger.logEntry();

        try {
            if (destroyed) {
                Logger.logDebug("banner loaded, but view already destroyed.");
                return;
            }

            BannerViewWrapper wrapper = provider.getView();
            // A missing wrapper or wrapped view counts as a failed load.
            if (wrapper == null || wrapper.getView() == null) {
                Logger.logErrorMessage("mediatedBannerProvider returned a null view");
                notifyFailure(AdError.UNKNOWN);
                return;
            }
            View nativeAdView = wrapper.getView();

            // The old view is removed and released before the new one is added, so the frame holds
            // one ad view at a time and repeated refreshes do not pile up views.
            if (viewWrapper != null) {
                Logger.logDebug("removing old provider's view");
                removeView(viewWrapper.getView());
                viewWrapper.release();
            }

            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            nativeAdView.setLayoutParams(params);
            addView(nativeAdView);

            // Keeps the wrapper so the next load can remove and release this view.
            viewWrapper = wrapper;

            if (adListener != null) {
                adListener.onLoaded(providerName);
            }
        } catch (Throwable t) {
            Logger.logError("error: ", t);
            ExceptionReporter.getInstance().reportException(t);
        }
    }

    /**
     * Pausing also cancels the provider's banner refresh timer, and resume schedules it again.
     */
    public void pause() {
        provider.pause();
    }

    public void resume() {
        provider.resume();
    }

    /**
     * Set ad listener to get notified when ad request succeeds or fails.
     */
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
    
}
