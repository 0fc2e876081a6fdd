package com.cyleno;

/**
 * What the app allows: set by CyleNo.start from the settings that ship with the app.
 */
public final class AdsSettings {
    /**
     * Both are written by CyleNo.start; before it runs adsEnabled reads false.
     */
    static boolean adsEnabled;
    static Boolean forKids;

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    /**
     * Null when the app has not said, so the networks keep their own default.
     */
    public static Boolean isForKids() {
        return forKids;
    }
}
