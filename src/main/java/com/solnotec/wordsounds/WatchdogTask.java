package com.solnotec.wordsounds;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Checks every 100ms whether the watched activity is on top of the task stack
 * and brings it back to the front if it is not.
 */
final class WatchdogTask implements Runnable {
	/*package*/ final LockWatchdogService service;

	WatchdogTask(LockWatchdogService svc) {
		service = svc;
	}


	/**
	 * Reposts itself every 100 ms while service.running is true. Once it is false, the loop stops
	 * for good.
	 */
	public final void run() {
		if (service.running) {
			ActivityManager activityManager = (ActivityManager)service.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
			boolean isForeground = false;
			if (taskInfo != null && taskInfo.size() != 0) {
				// With no class to watch, any top activity counts as foreground.
				if (service.watchedClass == null) {
					isForeground = true;
				} else {
					String topClassName = taskInfo.get(0).topActivity.getClassName();
					isForeground = service.watchedClass.getName().equals(topClassName);
				}
			}
			if (isForeground) {
				service.removeOverlay();
			} else {
				service.showOverlay();
				// Starts the watched activity again with the extras it was started with (game type,
				// package) and marks the launch with the "fwd" extra.
				Intent intent = new Intent(service, service.watchedClass);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (service.launchExtras != null) {
					intent.putExtras(service.launchExtras);
				}
				intent.putExtra("fwd", true);
				service.startActivity(intent);
			}
			service.handler.postDelayed(this, 100);
		}
	}
}
