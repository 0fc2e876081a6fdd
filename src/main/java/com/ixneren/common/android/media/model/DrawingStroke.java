/*
 * Records one stroke as a brush, a layer alpha that defaults to 255, and a flat list of
 * coordinates stored as x, y pairs.
 */
package com.ixneren.common.android.media.model;

import com.ixneren.common.Proguard.Keep;

import java.util.ArrayList;
import java.util.List;

public class DrawingStroke implements Keep {
	private DrawingBrush brush;
	private int layerAlpha = 255;
	/**
	 * Point i sits at indexes 2i and 2i+1; add(3, 4) appends 3, then 4.
	 */
	private List<Float> points = new ArrayList<>();

	public DrawingStroke() {
	}

	public DrawingStroke(DrawingBrush brush) {
		// Keeps the given brush object itself, while the list-taking constructors store a clone.
		this.brush = brush;
	}

	public DrawingStroke(DrawingBrush brush, int layerAlpha, List<Float> points) {
		this.brush = brush.clone();
		this.layerAlpha = layerAlpha;
		this.points.addAll(points);
	}

	public DrawingStroke(DrawingBrush brush, List<Float> points) {
		this.brush = brush.clone();
		this.points.addAll(points);
	}

	public void add(float x, float y) {
		points.add(x);
		points.add(y);
	}

	public DrawingBrush getBrush() {
		return brush;
	}

	public List<Float> getPoints() {
		return points;
	}

	public int getLayerAlpha() {
		return layerAlpha;
	}

	public void setLayerAlpha(int layerAlpha) {
		this.layerAlpha = layerAlpha;
	}

	public DrawingStroke clone() {
		// The brush is cloned here and again by the constructor; points are copied into a new
		// list, so the copy shares neither.
		return new DrawingStroke(brush.clone(), layerAlpha, points);
	}

	public boolean isEmpty() {
		return points.isEmpty();
	}
}
