package com.solnotec.wordsounds;

import android.graphics.Bitmap;
import android.graphics.Rect;

/** A button of the lock bar: its kind, image, bitmap and bounds. */
final class LockBarButton {
	LockType kind;			// Slot type.
	/**
	 * Set to null again by setImageResId().
	 */
	Bitmap bitmap;			// Cached bitmap. Null = not built yet.
	Rect bounds;			// Slot bounds.
	int imageResId;			// Drawable resource of the button's image. 0 = none.
	boolean visible;		// Whether the slot is shown.

	/**
	 * A new slot is visible, has no image resource, and has no bitmap yet.
	 */
	LockBarButton(LockType kind) {
		bitmap = null;
		imageResId = 0;
		// Bounds start empty, all zero, until they are set.
		bounds = new Rect();
		this.kind = kind;
		visible = true;
	}
	
	/** Assigns a new image resource to the slot and drops the cached bitmap. */
	final void setImageResId(int resId) {
		imageResId = resId;
		// Forces the bitmap to be rebuilt from the new resource.
		bitmap = null;
	}
}
