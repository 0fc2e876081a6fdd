/*
 * Lazily builds one process-wide holder for the cached country code and the time of its last
 * lookup, both read once from the "piqPrefs" preferences when the instance is created.
 */
package com.cyleno;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's country as the instructions server last reported it, kept in the "piqPrefs"
 * preferences.
 */
public final class PiqSettings {
    private static PiqSettings instance;
    public String countryCode;
    public long lastLookupTime;
    public final Context context;

    private PiqSettings(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences("piqPrefs", Context.MODE_PRIVATE);
        countryCode = prefs.getString("usercc", null);
        // Absent keys give a null country and a time of 0.
        lastLookupTime = prefs.getLong("lalt", 0);
    }

    /**
     * Synchronized so two first calls cannot build two instances; only the application context is
     * kept.
     */
    public static synchronized PiqSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PiqSettings(context.getApplicationContext());
        }
        return instance;
    }
}
