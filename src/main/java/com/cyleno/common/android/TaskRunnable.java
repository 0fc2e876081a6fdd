package com.cyleno.common.android;

import android.os.Process;

/**
 * Runs doInBackground at background priority, then posts the result to the task's main-thread
 * handler.
 */
public final class TaskRunnable implements Runnable {
    final Object[] args;
    final BackgroundTask task;

    public TaskRunnable(BackgroundTask task, Object[] args) {
        this.task = task;
        this.args = args;
    }

    @Override
    public final void run() {
        // Priority 10 matches the platform background level, below the UI thread.
        Process.setThreadPriority(10);
        Object result = this.task.doInBackground();
        this.task.handler.post(new ResultRunnable(this, result));
    }
}
