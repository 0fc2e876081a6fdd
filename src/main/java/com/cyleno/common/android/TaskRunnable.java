/*
 * Runs doInBackground at background priority on the executor's thread, then posts the result to
 * task.handler inside a ResultRunnable.
 */
package com.cyleno.common.android;

import android.os.Process;

public final class TaskRunnable implements Runnable {
    final Object[] args;
    final BackgroundTask task;

    public TaskRunnable(BackgroundTask task, Object[] args) {
        this.task = task;
        this.args = args;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Object result = this.task.doInBackground();
        this.task.handler.post(new ResultRunnable(this, result));
    }
}
