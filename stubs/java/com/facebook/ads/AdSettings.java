// Stand-in for Facebook Audience Network 4.x's AdSettings: process-wide request settings.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    static final Set<String> testDevices = new HashSet<String>();
    static boolean childDirected;

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public static void clearTestDevices() {
        testDevices.clear();
    }

    public static void setIsChildDirected(boolean isChildDirected) {
        childDirected = isChildDirected;
    }
}
