/*
 * Starts a BackgroundTask: runs onPreExecute on the current thread, then hands task.workRunnable,
 * which must already be set, to the given executor.
 */
package com.cyleno.common.android;

import java.util.concurrent.Executor;

public final class ExecutorRunnable implements Runnable {
    final Executor executor;
    final BackgroundTask task;

    public ExecutorRunnable(BackgroundTask task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }

    @Override
    public final void run() {
        BackgroundTask.onPreExecute();
        executor.execute(task.workRunnable);
    }
}
