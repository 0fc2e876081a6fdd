/*
 * Package-wide holder of an activity class and a context, reached through the static instance
 * field.
 */
package com.solnotec.learnwords;

import android.app.Activity;
import android.content.Context;

public final class LauncherConfig {
  Class<? extends Activity> activityClass;
  Context context;
  static LauncherConfig instance;

  LauncherConfig() {
  }
}
