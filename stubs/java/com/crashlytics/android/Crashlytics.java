// Stand-in for Crashlytics crash reporting (not served); see README, Stand-ins.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (not served by a registry): holds the core that keeps the
 * user identifier; nothing is reported.
 */
public class Crashlytics extends Kit {
  public final CrashlyticsCore core = new CrashlyticsCore();

  /** The kit that Fabric.with started, or null before that. */
  public static Crashlytics getInstance() {
    return Fabric.getKit(Crashlytics.class);
  }
}
