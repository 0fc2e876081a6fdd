// Stand-in for the AppBrain SDK (not served); see README, Stand-ins.
package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain SDK's entry class (not served by the registry; an ad service, not
 * rebuilt): a(Context) initializes, a().b(Context) would show an interstitial and here shows none.
 */
public final class g_2 {
  private static final g_2 instance = new g_2();
  public static boolean initialized;

  public static void a(Context context) {
    initialized = true;
  }

  public static g_2 a() {
    return instance;
  }

  /**
   * Returns whether an ad was shown: never, as there is no ad service here.
   */
  public boolean b(Context context) {
    return false;
  }
}
