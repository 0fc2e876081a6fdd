/*
 * Records the app's version code the first time this runs on an installation, on a
 * background-priority thread. run reads "firstInstalledVersion" from the default shared
 * preferences and writes AppInfo.getVersionCode only while that key is still absent, so later runs
 * leave the first value untouched.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;

public final class FirstInstalledVersionThread extends Thread {

    final Context context;

    public FirstInstalledVersionThread(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // -1 stands for a missing key, so a stored version code of -1 would be overwritten on the
        // next run.
        int firstInstalledVersion = sp.getInt("firstInstalledVersion", -1);
        if (firstInstalledVersion == -1) {
            //Only done once
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("firstInstalledVersion", AppInfo.getVersionCode(context));
            // apply saves asynchronously, so the value is in memory at once but may reach disk
            // later.
            editor.apply();
        }
    }
}
