package com.ixneren.common.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.cyleno.common.android.DeviceUtils;

import java.io.File;

/**
 * Facts about this app and the device, asked of the Context and its PackageManager.
 */
public final class AppInfo {

  public static int getVersionCode(Context context) {
    return DeviceUtils.getVersionCode(context);
  }

  public static String getPackageName(Context context) {
    return DeviceUtils.getPackageName(context);
  }

  public static String getManufacturer(Context context) {
    // The context is not used; the value comes from Build.MANUFACTURER.
    return Build.MANUFACTURER;
  }

  public static String getPlayStoreUrl(Context context) {
    return getStoreUrl(getPackageName(context));
  }

  /**
   * The store page of a package; it already holds a query, so callers append "&name=value".
   */
  public static String getStoreUrl(String packageName) {
    return "market://details?id=" + packageName;
  }

  /**
   * Network reads must not run on the main thread; a call there is reported, not refused.
   */
  public static void checkState() {
    // myLooper is null on threads without a looper; those count as background threads.
    if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
      Tracer.warn("AppInfo", "network read on the main thread");
    }
  }

  /**
   * The referer header that names this app, its version and the caller's tag; null (no header)
   * without a context.
   */
  public static String getReferer(Context context, String tag) {
    if (context == null) {
      return null;
    }
    String referer = "android-app://" + getPackageName(context) + "/" + getVersionCode(context);
    return tag == null ? referer : referer + "/" + tag;
  }

  public static boolean isGooglePlayServicesAvailable(Context context) {
    // Checks only that the package is installed, not its version or state.
    return isAppInstalled(context, "com.google.android.gms");
  }

  /**
   * The folder that holds the ads cache; created when missing.
   */
  public static File getCacheDirectory(Context context) {
    File dir = new File(context.getCacheDir(), "ixneren_ads");
    // The result of mkdirs is not checked; it is also false when the folder already exists.
    dir.mkdirs();
    return dir;
  }

  public static File getCacheFile(Context context) {
    // Returns the same folder as getCacheDirectory, not a file inside it.
    return getCacheDirectory(context);
  }

  public static boolean isAppInstalled(Context context, String packageName) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public static String getAppName(Context context) {
    PackageManager pm = context.getPackageManager();
    return context.getApplicationInfo().loadLabel(pm).toString();
  }
}
