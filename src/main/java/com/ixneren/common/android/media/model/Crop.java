/*
 * Holds a crop as a serialized path plus the image's center, scale and rotation, with short JSON
 * names set by SerializedName. The path is parsed lazily into a PathParser and cached in a
 * transient field. That field is left out of serialization and rebuilt on first use after loading.
 */
package com.ixneren.common.android.media.model;

import com.google.gson.annotations.SerializedName;
import com.ixneren.common.HashUtils;
import com.ixneren.common.Proguard.Keep;
import com.ixneren.common.android.PathParser;

public class Crop implements Keep {

	@SerializedName("path")
	private String serializedPath;
	@SerializedName("cx")
	private float imageCenterX;
	@SerializedName("cy")
	private float imageCenterY;
	@SerializedName("scale")
	private float imageScale;
	@SerializedName("rotate")
	private float imageRotate;

	private transient PathParser generalPath;

	public Crop() {
	}

	public Crop(String serializedPath, float imageCenterX, float imageCenterY, float imageScale, float imageRotate) {
		this.serializedPath = serializedPath;
		this.imageCenterX = imageCenterX;
		this.imageCenterY = imageCenterY;
		this.imageScale = imageScale;
		this.imageRotate = imageRotate;
	}

	public String getSerializedPath() {
		return serializedPath;
	}

	/**
	 * Returns null when there is no path; otherwise parses on the first call and returns the
	 * cached result on every later call.
	 */
	public PathParser getGeneralPath() {
		if (serializedPath == null) {
			return null;
		}

		if (generalPath != null) {
			return generalPath;
		}

		this.generalPath = PathParser.parse(serializedPath);
		return this.generalPath;
	}
	
	public float getImageScale() {
		return imageScale;
	}

	public float getImageCenterX() {
		return imageCenterX;
	}

	public float getImageCenterY() {
		return imageCenterY;
	}

	public float getImageRotate() {
		return imageRotate;
	}

	/**
	 * Copies only the serialized fields, so the copy parses its own path on demand.
	 */
	public Crop clone() {
		return new Crop(serializedPath, imageCenterX, imageCenterY, imageScale, imageRotate);
	}

	@Override
	public boolean equals(Object other) {

		if (!(other instanceof Crop)) {
			return false;
		}
		Crop otherCrop = (Crop) other;
		// Floats compare with ==, so a NaN field never matches and 0.0 matches -0.0.
		return HashUtils.areEqual(serializedPath, otherCrop.serializedPath) &&
				imageCenterX == otherCrop.imageCenterX &&
				imageCenterY == otherCrop.imageCenterY &&
				imageScale == otherCrop.imageScale &&
				imageRotate == otherCrop.imageRotate;
	}

	@Override
	public int hashCode() {
		// The path alone, so crops that equals treats as equal hash alike.
		return serializedPath != null ? serializedPath.hashCode() : 0;
	}

	@Override
	public String toString() {
		return serializedPath + " " + imageCenterX + "," + imageCenterY + " " + imageScale + " " + imageRotate;
	}
}
