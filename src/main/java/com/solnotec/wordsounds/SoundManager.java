/*
 * Keeps one lazily created instance tied to the application context; its constructor hands that
 * instance to a SoundLoader thread, and play looks up a pool id by the effect's ordinal.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public final class SoundManager {
	
	private static SoundManager instance = null;
	private SoundManager(Context context) {
		// Sounds are loaded into the pool on a background thread
		new SoundLoader(this, context).start();
	}
	
	public static SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context.getApplicationContext());
		}
		return instance;
	}
	
	SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
	/**
	 * One slot per SoundEffect, indexed by ordinal; all start at 0, so play stays silent until a
	 * positive pool id is stored for that effect.
	 */
	int[] soundIds = new int[SoundEffect.values().length];
	
	public void play(SoundEffect soundEffect) {
		if (soundIds[soundEffect.ordinal()] > 0) {
			soundPool.play(soundIds[soundEffect.ordinal()], soundEffect.volume, soundEffect.volume, soundEffect.priority, 0, 1f);
		}		
	}
}
