/*
 * Supplies a per-device id that is stored in a file on external storage and cached in memory after
 * the first call.
 */
package com.cyleno.common.android;

import android.os.Environment;

public class DeviceIdProvider {
    private static String cachedId;
    private static final String TAG = DeviceIdProvider.class.getSimpleName();

    public static String getSid() {
        if (cachedId == null) {
            String id = null;
            try {
                id = FileUtils.readFile(getSidFile());
            } catch (Throwable e) {
                Logger.logError("Failed reading sid: ", e);
                id = RandomIdGenerator.randomId(CharacterSet.ALPHANUMERIC);

                SidWriter idWriter = new SidWriter("write-sid", id);
                idWriter.start();
            }
            cachedId = id;
            Logger.logDebug("Examplesoft id: " + cachedId);
        }
        return cachedId;
    }

    static String getSidFile() {
        return FileUtils.joinPath(Environment.getExternalStorageDirectory().getAbsolutePath(), "piq_id");
    }
}
