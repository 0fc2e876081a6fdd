/*
 * Abstract config holder with SharedPreferences; subclasses supply a URL, and prefixKey turns
 * "ttl" into "REMOTE_ttl".
 */
package com.cyleno.common.android;

import android.content.SharedPreferences;

public abstract class RemoteConfigBase {

    Runnable pendingTask;
    public SharedPreferences prefs;

    public static String prefixKey(String key) {
        return "REMOTE_" + key;
    }

    public abstract String getRemoteUrl();
}
