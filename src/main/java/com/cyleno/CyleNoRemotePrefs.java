package com.cyleno;

import android.content.Context;

import com.cyleno.common.android.RemoteConfigBase;

/**
 * The SDK's remote prefs: key=value lines from the mediation server, kept in the "piqRemotePrefs"
 * preferences.
 */
final class CyleNoRemotePrefs extends RemoteConfigBase {

    CyleNoRemotePrefs(Context context) {
        // The file is private to this app; CyleNo.start builds this object before handing it to
        // the refresher.
        prefs = context.getSharedPreferences("piqRemotePrefs", Context.MODE_PRIVATE);
    }

    @Override
    public String getRemoteUrl() {
        return "https://prefs.example/remote_prefs";
    }
}
