// Stand-in for the Fabric SDK (not served); see README, Stand-ins.
package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for a Fabric kit: Fabric.with starts it. */
public abstract class Kit {
  protected void onStart(Context context) {
  }
}
