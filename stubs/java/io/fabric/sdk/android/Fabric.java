// Stand-in for the Fabric SDK (not served); see README, Stand-ins.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's kit registry (not served by a registry): with() keeps the kits it is
 * given for the process; no crash reports are sent anywhere.
 */
public final class Fabric {
  private static Kit[] kits = new Kit[0];

  public static void with(Context context, Kit... kits) {
    Fabric.kits = kits;
    for (Kit kit : kits) {
      kit.onStart(context.getApplicationContext());
    }
  }

  public static <T extends Kit> T getKit(Class<T> type) {
    for (Kit kit : kits) {
      if (type.isInstance(kit)) {
        return type.cast(kit);
      }
    }
    return null;
  }
}
