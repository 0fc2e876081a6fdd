/*
 * Delivers a finished task's result on the handler's thread, checking cancelled at delivery so a
 * late cancel still skips onPostExecute.
 */
package com.cyleno.common.android;

final class ResultRunnable implements Runnable {
    final Object result;
    final TaskRunnable owner;

    ResultRunnable(TaskRunnable owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        if (!owner.task.cancelled.get()) {
            owner.task.onPostExecute(result);
            return;
        }
        BackgroundTask.onCancelled();
    }
}
