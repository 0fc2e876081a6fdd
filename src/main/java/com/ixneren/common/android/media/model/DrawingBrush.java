/*
 * Describes a drawing brush by a type from the TYPE_ constants, a color, a radius and an optional
 * blur with a size and style. Defaults are a black circle brush with blur size 0 and normal style.
 * Only radius and color can change after construction.
 */
package com.ixneren.common.android.media.model;

import android.graphics.Color;

import com.ixneren.common.Proguard.Keep;

public class DrawingBrush implements Keep {
	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_DIAGONAL = 1;
	public static final int TYPE_ERASER = 2;
	public static final int TYPE_ERASER_COPY_SOURCE = 3;

	private int type = TYPE_CIRCLE;
	private int color = Color.BLACK;
	private float radius;

	public static final int BLUR_STYLE_NORMAL = 0;
	public static final int BLUR_STYLE_INNER = 1;

	private float blurSize = 0;
	private int blurStyle = BLUR_STYLE_NORMAL;

	public DrawingBrush() {
	}

	/**
	 * Color stays black and blur stays at size 0 with normal style.
	 */
	public DrawingBrush(int type, float radius) {
		this.type = type;
		this.radius = radius;
	}

	public DrawingBrush(int type, float radius, int blurStyle, float blurSize) {
		this.type = type;
		this.radius = radius;
		this.blurStyle = blurStyle;
		this.blurSize = blurSize;
	}
	
	public DrawingBrush clone() {
		// No constructor takes color, so the copy gets it set afterwards.
		DrawingBrush clone = new DrawingBrush(this.type, this.radius, this.blurStyle, this.blurSize);
		clone.color = this.color;
		return clone; 
	}

	public boolean equals(Object other) {
		if (!(other instanceof DrawingBrush)) {
			return false;
		}

		DrawingBrush otherBrush = (DrawingBrush) other;

		// Color is left out, so two brushes that differ only in color are equal.
		return this.type == otherBrush.type &&
				this.radius == otherBrush.radius &&
				this.blurStyle == otherBrush.blurStyle &&
				this.blurSize == otherBrush.blurSize;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getType() {
		return type;
	}

	public float getRadius() {
		return radius;
	}

	public int getColor() {
		return color;
	}

	public float getBlurSize() {
		return blurSize;
	}

	public int getBlurStyle() {
		return blurStyle;
	}
}
