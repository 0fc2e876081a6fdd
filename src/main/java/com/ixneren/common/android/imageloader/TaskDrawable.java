package com.ixneren.common.android.imageloader;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

/** 
 * Holds reference to {@link BitmapLoadTask}. 
 * It's used for imageView to keep track which {@code BitmapLoadTask} is loading an image.
 **/
final class TaskDrawable extends ColorDrawable {
    final WeakReference<BitmapLoadTask> taskRef;
    public TaskDrawable(BitmapLoadTask task) {
        // Placeholder color 0x10000000: alpha 0x10 over black, a faint translucent fill shown
        // while the task runs.
        super(1<<28);
        // Weak, so the drawable does not keep a finished task alive.
        taskRef = new WeakReference<BitmapLoadTask>(task);
    }
}
