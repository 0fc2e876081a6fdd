package com.ixneren.common.android;

/**
 * Horizontal alignment of a drawable item.
 *
 */
public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT
}
