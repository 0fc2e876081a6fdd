/*
 * A started service that stores an activity class, given by name, and the extras it was launched
 * with. It posts a WatchdogTask to its handler 100 ms after creation. It can also cover the screen
 * with a full-screen overlay view. The class name arrives as the "lcn" extra of each start intent.
 * showOverlay adds the overlay, and removeOverlay or onDestroy removes it; onDestroy also clears
 * running.
 */
package com.solnotec.wordsounds;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixneren.common.android.Tracer;

public class LockWatchdogService extends Service {
	boolean running = true;
	Handler handler;
	Class watchedClass;
	Bundle launchExtras;
	View overlayView = null;

	/**
	 * Shows the full screen lock overlay, unless it is already shown.
	 */
	void showOverlay() {
		if (overlayView == null) {
			WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
			// The overlay is a full-screen system alert window that is neither focusable nor
			// touch-modal; a non-null overlayView is what marks it as shown.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP | Gravity.LEFT;
			overlayView = LayoutInflater.from(this).inflate(LayoutIds.locked_overlay, null);
			manager.addView(overlayView, params);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		handler = new Handler();
		handler.postDelayed(new WatchdogTask(this), 100);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Extras are read without a null check. START_REDELIVER_INTENT asks the system to
		// redeliver this intent if the service is killed, so the class name and extras are set
		// again.
		Bundle extras = intent.getExtras();
		String className = extras.getString("lcn");
		launchExtras = extras;
		try {
			watchedClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			// On a bad name watchedClass keeps its previous value, which is null on the first
			// start.
			Tracer.error("LockWatchdog", "Class not found [" + className + "]");
		}
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		running = false;
		removeOverlay();
	}
	
	final void removeOverlay() {
		if (overlayView != null) {
			WindowManager manager = ((WindowManager) getSystemService(WINDOW_SERVICE));
			manager.removeView(overlayView);
			// Clearing the field lets a later showOverlay add a new view.
			overlayView = null;
		}
	}
}
