/*
 * Holds the anonymous user id, which stays null until a thread started by start finishes; each
 * start call spawns another lookup thread.
 */
package com.cyleno.common.android;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public class AnonymousIdHolder {

    public static AtomicReference anonymousUserId = new AtomicReference<String>(null);
    private static final String TAG = AnonymousIdHolder.class.getSimpleName();

    public static void start(Context context) {
        AnonymousIdFetcher fetcherThread = new AnonymousIdFetcher(context);
        fetcherThread.start();
    }
}
