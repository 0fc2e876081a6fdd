package com.solnotec.wordsounds;

/**
 * Receives the lock bar's actions: a tap on unlock locks, a long enough drag of the key or lock unlocks.
 */
public interface LockActionListener {
	/**
	 * Called when the unlock button is tapped.
	 */
	void onLock();
	
	/**
	 * Called after a long enough drag of the key or lock.
	 */
	void onUnlock();
}
