/*
 * A thread that loads every SoundEffect into the manager's SoundPool and stores each returned
 * sound id at the effect's ordinal, so effects can be looked up by ordinal.
 */
package com.solnotec.wordsounds;

import android.content.Context;

/**
 * a loader for SoundPool. Loads resources in a separate thread.
 */
final class SoundLoader extends Thread {

	final SoundManager soundManager;
	private Context context;
	
	public SoundLoader(SoundManager soundManager, Context c) {
		this.soundManager = soundManager;
		this.context = c;
	}
	
	@Override
	public final void run() {
		SoundEffect[] soundEffects = SoundEffect.values();
		int length = soundEffects.length;
		for (int i = 0; i < length; i++) {
			final SoundEffect se = soundEffects[i];
			// soundIds must have at least as many entries as SoundEffect has constants.
			soundManager.soundIds[se.ordinal()] = soundManager.soundPool.load(context, se.resId, se.priority);
		}
	}
}
