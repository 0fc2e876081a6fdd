/*
 * Game sound effects, each tied to a sound resource with priority 1 and half volume.
 */
package com.solnotec.wordsounds;

public enum SoundEffect {
	CLICK(SoundIds.click), 
	BAD_GUESS(SoundIds.wrong), 
	GOOD_GUESS(SoundIds.good),
	LOCK(SoundIds.lock),
	UNLOCK(SoundIds.unlock);

	SoundEffect(int resId) {
		this.resId = resId;
		priority = 1;
		volume = 0.5f;
	}

	float volume;
	int priority;
	int resId;
}
