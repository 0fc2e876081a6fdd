/*
 * Holds one process-wide RemoteConfigBase in a public static field that callers assign before
 * reading it.
 */
package com.cyleno.common.android;

public final class RemotePrefsHolder {
    public static RemoteConfigBase remotePrefs;
    
    

    public static RemoteConfigBase getRemotePrefs() {
        // Reports through Logger when nothing has been assigned yet, then returns the field.
        Logger.checkWithMessage(
                remotePrefs != null, "RemotePrefs not initialized.");
        return remotePrefs;
    }

}
