/*
 * Feature switches derived from DebugConfig.isDeveloperDevice. Verbose logging, dev mode, debug
 * build and test build follow it, while the analytics and strict-mode flags return false after
 * calling it.
 */
package com.cyleno.common.android;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FeatureFlags {

    private static final Set excludedPlatforms = new HashSet(Arrays.asList(new String[]{"amazon", "facebook"}));
    private static final String TAG = FeatureFlags.class.getSimpleName();

    public static boolean isAnalyticsEnabled() {
        DebugConfig.isDeveloperDevice();
        return false;
    }

    public static boolean isVerboseLogging() {
        return DebugConfig.isDeveloperDevice();
    }

    public static boolean isStrictMode() {
        DebugConfig.isDeveloperDevice();
        return false;
    }

    public static boolean isDevMode() {
        return DebugConfig.isDeveloperDevice();
    }

    /**
     * Read by AnalyticsManager to put analytics into dry-run mode.
     */
    public static boolean isDebugBuild() {
        return DebugConfig.isDeveloperDevice();
    }

    public static boolean isTestBuild() {
        return DebugConfig.isDeveloperDevice();
    }
}
