/*
 * Gives each new pool thread a name numbered from 1 in creation order: "BackgroundTask #1",
 * "BackgroundTask #2", and so on.
 */
package com.cyleno.common.android;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of BackgroundTask's pool.
 */
final class BackgroundThreadFactory implements ThreadFactory {
    /**
     * Atomic, so threads created at the same time never get the same number.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "BackgroundTask #" + count.getAndIncrement());
    }
}
