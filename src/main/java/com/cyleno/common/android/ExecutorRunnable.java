package com.cyleno.common.android;

import java.util.concurrent.Executor;

public final class ExecutorRunnable implements Runnable {
    final Executor executor;
    final BackgroundTask task;

    public ExecutorRunnable(BackgroundTask task, Executor executor2) {
        this.task = task;
        executor = executor2;
    }

    /**
     * onPreExecute runs on the calling thread before the work is queued; workRunnable must be set
     * first.
     */
    @Override
    public final void run() {
        BackgroundTask.onPreExecute();
        executor.execute(task.workRunnable);
    }
}
