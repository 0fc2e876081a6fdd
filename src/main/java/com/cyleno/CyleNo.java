package com.cyleno;

import android.content.Context;
import android.content.res.Resources;

import com.cyleno.common.android.AnalyticsManager;
import com.cyleno.common.android.AnonymousIdHolder;
import com.cyleno.common.android.FileUtils;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.RemotePrefsHolder;
import com.cyleno.common.android.RemotePrefsRefresher;

import java.io.ByteArrayInputStream;
import java.util.Locale;

/**
 * The mediation SDK's entry point: the app's Application.onCreate calls start once.
 */
public final class CyleNo {
    private static String accountId;

    /**
     * Reads the settings that ship with the app (res/values/strings_cyleno.xml), points the remote
     * prefs at their file and starts the SDK's background work.
     */
    public static void start(Context context) {
        Context appContext = context.getApplicationContext();
        // Set first so that Singleton.getInstance works for every call below.
        Singleton.instance = new Singleton(appContext);
        Resources res = appContext.getResources();
        String pkg = appContext.getPackageName();
        // getIdentifier returns 0 for a missing resource, and the getter then throws
        // Resources.NotFoundException, so all three resources must exist in the app.
        accountId = res.getString(res.getIdentifier("cyleno_account_id", "string", pkg));
        AdsSettings.adsEnabled = res.getBoolean(res.getIdentifier("cyleno_ads_enabled", "bool", pkg));
        // The value is autoboxed, so after start forKids is never null.
        AdsSettings.forKids = res.getBoolean(res.getIdentifier("cyleno_for_kids", "bool", pkg));

        // Assigned before the refresher is built, because the refresher is given this same
        // instance.
        RemotePrefsHolder.remotePrefs = new CyleNoRemotePrefs(appContext);
        new RemotePrefsRefresher(RemotePrefsHolder.remotePrefs, "remote-prefs").start();
        AnalyticsManager.init(appContext);
        AnonymousIdHolder.start(appContext);
    }

    public static String getAccountId() {
        return accountId;
    }

    /**
     * Upper-case Base64 of the MD5 of the anonymous id, without padding; null until the id is
     * known.
     */
    public static String getDeviceHash() {
        String id = (String) AnonymousIdHolder.anonymousUserId.get();
        if (id == null) {
            return null;
        }
        try {
            // getBytes("UTF-8") declares UnsupportedEncodingException, which the catch also
            // covers.
            String hash = FileUtils.md5Base64(new ByteArrayInputStream(id.getBytes("UTF-8")));
            // A 16-byte MD5 is 24 Base64 characters ending in "=="; removing the padding leaves
            // 22. Locale.ENGLISH keeps the upper-casing the same whatever the device locale.
            return hash.trim().replace("=", "").toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            Logger.logError("can't hash the device id", e);
            return null;
        }
    }

    /**
     * A debug setting; release builds keep the cached instructions.
     */
    public static boolean isDebugReloadMediationInstructions() {
        return false;
    }

    /**
     * Test devices per network ("admob", "fan", "amazon"); none are set in release builds.
     */
    public static String[] getProviderTestDevices(String network) {
        return null;
    }
}
