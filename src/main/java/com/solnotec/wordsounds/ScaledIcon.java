/*
 * Pairs a card icon bitmap with the scale that fits it into a cell.
 */
package com.solnotec.wordsounds;

import android.graphics.Bitmap;

final class ScaledIcon {
	Bitmap icon;
	float scale;
	public ScaledIcon(Bitmap icon, float scale) {
		this.icon = icon;
		this.scale = scale;
	}
	
	
}
