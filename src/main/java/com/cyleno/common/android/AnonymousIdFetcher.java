/*
 * Worker thread that looks up the advertising ID off the main thread and stores it in
 * AnonymousIdHolder, falling back to the SDK's own stored id.
 */
package com.cyleno.common.android;

import android.content.Context;
import android.os.Process;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AnonymousIdFetcher extends Thread {
    final Context context;

    AnonymousIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            String userId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            Logger.logDebug("setting anonymous user id: " + userId);
            AnonymousIdHolder.anonymousUserId.set(userId);
        } catch (Throwable e) {
            String anonymousId = DeviceIdProvider.getSid();
            Logger.logDebug("setting anonymous user id: " + anonymousId);
            AnonymousIdHolder.anonymousUserId.set(anonymousId);
        }
    }
}
