package com.ixneren.common.android;

import android.content.Context;
import android.content.res.Resources;

public abstract class DisplayUtils {
  /**
   * Converts density independent pixel (dp) into pixel (px)
   */
  public static float dpToPx(Context context, float dp){
    Resources r = context.getResources();
    // Multiplies by the screen density, so 48dp on a density-2 screen gives 96px.
    return dp * r.getDisplayMetrics().density;
  }
}
