/*
 * Gives the installation a persistent random alphanumeric id. The first call reads key "k" from
 * the private "installation" preferences and generates and stores an id there if none exists. The
 * result goes into a static field, so later calls in the same process skip the preferences
 * entirely.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyleno.common.android.CharacterSet;
import com.cyleno.common.android.RandomIdGenerator;

public class InstallationId {
	
    private static final String className = InstallationId.class.getSimpleName();

	/**
	 * Process-wide cache; null until getInstallationId has run once in this process.
	 */
	private static String installationId;

	public static String getInstallationId(Context ctx) {
        if (installationId == null) {
            SharedPreferences sharedPrefs = ctx.getSharedPreferences(
                    "installation", Context.MODE_PRIVATE);
            
            String id = sharedPrefs.getString("k", null);
            if (id == null) {
                // Generate a random installation id
                id = RandomIdGenerator.randomId(CharacterSet.ALPHANUMERIC);
                // Persist the installation id
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("k", id);
                // apply persists asynchronously; the new id is cached and returned right away
                // without waiting for the write.
                editor.apply();
            }
            installationId = id;
        }
        return installationId;
	}
}
