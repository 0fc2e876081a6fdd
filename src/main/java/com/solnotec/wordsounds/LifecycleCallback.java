package com.solnotec.wordsounds;

/**
 * Two callbacks, named onStart2 and onStop2.
 */
public interface LifecycleCallback {
	void onStart2();
	
	void onStop2();
}
