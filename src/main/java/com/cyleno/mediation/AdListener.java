package com.cyleno.mediation;

import com.cyleno.common.android.Proguard;

/**
 * Callbacks for ad lifecycle events; implementations here catch and report their own exceptions.
 */
public interface AdListener extends Proguard.KeepMethods {

    /**
     * Whenever the view starts displaying an ad (either when the app boots into a page,
     * the user navigates to a page showing the ads, the ad refreshes, etc.)
     */
    public void onLoaded(String providerName);

    /**
     * Receives notification that an ad request failed.
     */
    public void onFailedToLoad (AdError error);

    /**
     * Called when an ad is clicked
     */
    public void onClicked();

    /**
     * Called when an expanded ad is dismissed
     */
    public void onDismissed();

}
