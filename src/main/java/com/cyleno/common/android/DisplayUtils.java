/*
 * Classifies the screen as tablet or not and picks a banner height, measuring once on first use
 * and caching both values for the process.
 */
package com.cyleno.common.android;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayUtils {
    private static boolean isTablet;
    private static int bannerHeightPx;
    private static boolean initialized = false;

    private static float dpToPx(Context context, float dp) {
        return context.getResources().getDisplayMetrics().density * dp;
    }

    public static boolean isTablet(Context context) {
        updateMetrics(context);
        return isTablet;
    }

    /**
     * The banner height in pixels: 90 dp on tablets, 50 dp otherwise, scaled by density.
     */
    public static int getBannerHeightPx(Context context) {
        updateMetrics(context);
        return bannerHeightPx;
    }

    /**
     * A shorter side of at least 600 dp makes a tablet. With density 2.0 and a 1080x1920 screen
     * the limit is 1200 px, so the screen counts as a phone with a 100 px banner. Later contexts
     * are ignored once initialized is set.
     */
    private static void updateMetrics(Context context) {
        if (!initialized) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int smallestSize;

            // Display.getSize needs API 13; older releases use the deprecated width and height
            // getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                smallestSize = Math.min(size.x, size.y);
            } else {
                smallestSize = Math.min(display.getWidth(), display.getHeight());
            }
            final int minTabletSize = (int) dpToPx(context, 600);
            isTablet = (smallestSize >= minTabletSize);
            bannerHeightPx = (int) dpToPx(context, (isTablet ? 90 : 50));
            initialized =true;
        }
    }
}
