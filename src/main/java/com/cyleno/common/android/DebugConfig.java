/*
 * Global debug switches; a device counts as a developer device only while debugMode is on and its
 * hash from CyleNo.getDeviceHash is in the fixed set.
 */
package com.cyleno.common.android;

import com.cyleno.CyleNo;

import java.util.HashSet;
import java.util.Set;

public final class DebugConfig {
    /**
     * Off by default, so isDeveloperDevice returns false until something sets it.
     */
    public static boolean debugMode = false;
    public static boolean enabled = true;
    private static Set developerDeviceHashes;

    static  {
        developerDeviceHashes = new HashSet();
        // Hashes compared with CyleNo.getDeviceHash to mark developer devices.
        developerDeviceHashes.add("9PKE6N0S9SN3VJJOCC7N0W");
        developerDeviceHashes.add("XUK+Q5NYKDKKTLVA7OSU+G");
    }

    public static boolean isDeveloperDevice() {
        if (debugMode && developerDeviceHashes.contains(CyleNo.getDeviceHash())) {
            return true;
        }
        return false;
    }
}
