/*
 * Static helpers that read package, permission, activity and device facts from a Context or
 * Activity, plus a weighted bucket picker; most failures turn into defaults such as "", 0 or
 * false.
 */
package com.cyleno.common.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public final class DeviceUtils {
    private static Boolean cached = null;

    /**
     * Treats weights as back-to-back ranges starting at 0: for {20, 30, 50}, hash 25 falls in [20,
     * 50) and gives 1. A hash below 0 or at least the sum asserts and gives the last index, and
     * empty weights give -1.
     */
    public static int pickWeightedIndex(int hash, int[] weights) {
        int prevRange = 0;
        int range = 0;
        for (int i = 0; i < weights.length; i++) {
            range += weights[i];
            if (hash >= prevRange && hash < range) {
                return i;
            }
            prevRange = range;
        }
        Logger.logAssert("Weights do not sum up?");
        return weights.length - 1;
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint("NewApi")
    public static boolean isActivityDestroyed(Activity activity) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Checks the permissions the manifest requests, not whether they are granted; a lookup failure
     * asserts on developer devices and then reports false.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;
            if (permissions != null) {
                for (String aPermission : permissions) {
                    if (aPermission.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Throwable x) {
            Logger.checkCondition(false);
        }
        Logger.logDebug("no permission: " + permission);
        return false;
    }

    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(getPackageName(context), 0).versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
