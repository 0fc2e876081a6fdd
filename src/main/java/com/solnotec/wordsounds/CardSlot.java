package com.solnotec.wordsounds;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** Holds the bitmap, bounds and item index of a slot. */
final class CardSlot {
	LockType kind;			// Slot type.
	/**
	 * Set to null again by setIndex().
	 */
	Bitmap bitmap;			// Cached bitmap. Null = not built yet.
	Rect bounds;			// Slot bounds.
	int index;				// Item index shown by this slot.
	boolean visible;		// Whether the slot is shown.

	/**
	 * A new slot is visible, shows item 0, and has no bitmap yet.
	 */
	CardSlot(LockType kind) {
		bitmap = null;
		index = 0;
		bounds = new Rect();
		this.kind = kind;
		visible = true;
	}
	
	/** Assigns a new index to the slot and drops the cached bitmap. */
	final void setIndex(int i) {
		index = i;
		bitmap = null;
	}
}
