// Stand-in for Amazon Mobile Ads' AdRegistration: the app key that every request needs.
package com.amazon.device.ads;

public final class AdRegistration {
    static String appKey;
    static boolean logging;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }
}
