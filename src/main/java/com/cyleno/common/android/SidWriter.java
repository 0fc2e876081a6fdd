/*
 * Background thread that writes the id to DeviceIdProvider's file; failures are only logged, and
 * the id already cached in memory stays in use.
 */
package com.cyleno.common.android;

import android.os.Process;

final class SidWriter extends Thread {
    final String sid;

    SidWriter(String name, String sid) {
        super(name);
        this.sid = sid;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        String path = null;
        try {
            path = DeviceIdProvider.getSidFile();
            FileUtils.writeFile(path, sid);
        } catch (Throwable e) {
            Logger.logErrorMessage("Can't write to path: " + path);
        }
    }
}
