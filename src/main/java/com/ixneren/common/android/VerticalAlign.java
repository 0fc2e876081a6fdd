package com.ixneren.common.android;

/**
 * Vertical alignment of a drawable.
 *
 */
public enum VerticalAlign {
	TOP,
	CENTER,
	BOTTOM
}
