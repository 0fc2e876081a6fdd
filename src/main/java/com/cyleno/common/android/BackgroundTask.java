/*
 * Base for work done off the main thread. ExecutorRunnable calls onPreExecute and hands
 * workRunnable to an executor. TaskRunnable runs doInBackground and posts a ResultRunnable to
 * handler, which calls onPostExecute unless cancelled is set.
 */
package com.cyleno.common.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {
    private static final ThreadFactory threadFactory = new BackgroundThreadFactory();
    private static final BlockingQueue workQueue = new LinkedBlockingQueue(10);
    /**
     * Keeps 5 threads; more, up to 128, start only once 10 tasks are queued, and beyond that
     * execute rejects the task.
     */
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
    public static final Executor serialExecutor = Executors.newFixedThreadPool(1);
    final AtomicBoolean cancelled = new AtomicBoolean();
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable workRunnable;

    protected static void onPreExecute() {
    }

    public abstract Object doInBackground();

    public void onPostExecute(Object o) {
    }

    protected static void onCancelled() {
    }


}
