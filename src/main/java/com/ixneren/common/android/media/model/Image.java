/*
 * Describes one placed image of photo, sticker or text type: its file path, an optional filtered
 * copy, center and width as ratios, rotation, mirroring and layer, plus an optional border, crop,
 * tags and prominent face. Float setters and the full constructor pass values through
 * sanitizeFloat, which replaces NaN or infinity with a default chosen per field. clone copies the
 * crop and tags into new objects but shares the prominent face. equals compares every field except
 * naturalRotate and isWidthRatioManual.
 */
package com.ixneren.common.android.media.model;

import com.ixneren.common.Proguard.Keep;
import com.ixneren.common.HashUtils;
import com.ixneren.common.math.Interpolation;

import java.util.HashSet;
import java.util.Set;

/**
 * Describes a single image
 */
public class Image implements Keep {
	/**
	 * Values held in type; no constructor checks them.
	 */
	public static final int TYPE_PHOTO = 0;
	public static final int TYPE_STICKER = 1;
	public static final int TYPE_TEXT = 2;

	/**
	 * equals calls extraProperties.equals with no null check, so this must not be null on the
	 * instance being compared.
	 */
	private String extraProperties = "";

	private float naturalRotate;
	private ImageAreaOfInterest prominentFace;

	private int type;

	private float scaleYRatio = 1;
	private String filePath;

	/**
	 * Null means the value is unset; hasBorderWidthRatio and hasBorderColor test exactly that.
	 */
	private Float borderWidthRatio = null;
	private Integer borderColor = null;

	/**
	 * Both value-taking constructors overwrite this default of 5.
	 */
	private int layer = 5;

	private Crop crop = null;
	private String filterId = null;
	private String filteredPath = null;

	private Set<String> tags = null;

	private float centerXRatio;
	private float centerYRatio;
	private float rotate;
	private float widthRatio;
	private boolean isWidthRatioManual;
	private boolean isMirrored;


	// A convenience constructor with random values for position, size and rotation
	public Image(int type, String filepath, int layer) {
		this.type = type;
		this.filePath = filepath;

		// Random placement: center in 0.2 to 0.8, width in 0.2 to 0.5, rotation in -45 to 45
		// degrees, as interpolate maps 0..1 onto the given range.
		this.centerXRatio = Interpolation.interpolate(1f, (float) Math.random(), 0.2f, 0.8f);
		this.centerYRatio = Interpolation.interpolate(1f, (float) Math.random(), 0.2f, 0.8f);
		this.widthRatio = Interpolation.interpolate(1f, (float) Math.random(), 0.2f, 0.5f);
		this.rotate = Interpolation.interpolate(1f, (float) Math.random(), -45f, 45f);
		this.layer = layer;
	}

	/**
	 * Non-finite inputs fall back to center 0.5, width 0.6 and rotation 0; rotation is stored as
	 * given, so 270 stays 270 without the wrapping that setRotate applies.
	 */
	public Image(int type, String filepath, float centerXRatio, float centerYRatio, float widthRatio, boolean isWidthRatioManual, float rotate, int layer) {
		this.type = type;
		this.filePath = filepath;

		this.centerXRatio = sanitizeFloat(centerXRatio, 0.5f);
		this.centerYRatio = sanitizeFloat(centerYRatio, 0.5f);
		this.widthRatio = sanitizeFloat(widthRatio, 0.6f);
		this.isWidthRatioManual = isWidthRatioManual;
		this.rotate = sanitizeFloat(rotate, 0f);
		this.layer = layer;
		
	}

	/**
	 * Leaves every field at its initializer: empty extraProperties, scaleYRatio 1, layer 5, and
	 * zero for center, width and rotation.
	 */
	@SuppressWarnings("unused")
	public Image() {
	}

	public void setProminentFace(ImageAreaOfInterest prominentFace) {
		this.prominentFace = prominentFace;
	}

	public ImageAreaOfInterest getProminentFace() {
		return this.prominentFace;
	}

	public Image clone() {
		// Goes through the sanitizing constructor, which leaves finite values unchanged, then
		// copies the remaining fields; isWidthRatioManual and layer carry over through that call.
		Image ret = new Image(type, filePath, centerXRatio, centerYRatio, widthRatio, isWidthRatioManual, rotate, layer);
		ret.isMirrored = isMirrored;
		ret.borderWidthRatio = borderWidthRatio;
		ret.borderColor = borderColor;
		ret.extraProperties = extraProperties;
		if (crop != null) {
			ret.crop = crop.clone();
		}
		ret.filterId = filterId;
		ret.filteredPath = filteredPath;
		ret.naturalRotate = naturalRotate;
		if (tags != null) {
			ret.tags = new HashSet<>(tags);
		}
		// Same object, not a copy, so changes to it show in both images.
		ret.prominentFace = prominentFace;
		ret.scaleYRatio = scaleYRatio;
		return ret;
	}

	public int getType() {
		return type;
	}

	public String getPath() {
		return filePath;
	}

	public void setPath(String newPath) {
		this.filePath = newPath;
	}

	public String getFilterId() {
		return filterId;
	}

	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}

	public String getFilteredPath() {
		return filteredPath;
	}

	public Set<String> getTags() {
		return tags;
	}

	public String getEffectivePath() {
		// Prefers the filtered copy whenever one is set.
		return filteredPath == null ? filePath : filteredPath;
	}

	public void setFilteredPath(String newPath) {
		this.filteredPath = newPath;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}

	public int getLayer() {
		return this.layer;
	}

	public float getCenterXRatio() {
		return centerXRatio;
	}

	public float getCenterYRatio() {
		return centerYRatio;
	}

	public float getRotate() {
		return rotate;
	}

	public float getNaturalRotate() { return naturalRotate; }

	public float getWidthRatio() {
		return widthRatio;
	}

	public boolean isWidthRatioManual() {
		return isWidthRatioManual;
	}

	public String getExtraProperties() {
		return extraProperties;
	}
	
	public void setExtraProperties(String extraProperties){
		this.extraProperties = extraProperties;
	}

	public void setCenterXRatio(float centerXRatio) {
		this.centerXRatio = sanitizeFloat(centerXRatio, 0.5f);
	}

	public void setCenterYRatio(float centerYRatio) {
		this.centerYRatio = sanitizeFloat(centerYRatio, 0.5f);
	}
	
	public void setRotate(float rotate) {
		this.rotate = sanitizeFloat(rotate, 0f);

		// Wraps into the range (-180, 180]: 370 gives 10, 270 gives -90, and -180 gives 180
		// because Java's % keeps the sign of the dividend.
		this.rotate %= 360f;
		if (this.rotate > 180f) {
			this.rotate -= 360f;
		} else if (this.rotate <= -180f) {
			this.rotate += 360f;
		}
	}

	public void setNaturalRotate(float rotate) {
		this.naturalRotate = sanitizeFloat(rotate, 0f);
	}

	public void setWidthRatio(float newWidthRatio, boolean manual) {
		// The non-finite fallback here is 0.5, while the full constructor uses 0.6.
		this.widthRatio = sanitizeFloat(newWidthRatio, 0.5f);
		this.isWidthRatioManual = manual;
	}
	
	public boolean isMirrored() {
		return this.isMirrored;
	}

	public void setMirrored(boolean mirrored) {
		this.isMirrored = mirrored;
	}

	public Integer getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(Integer borderColor) {
		this.borderColor = borderColor;
	}

	public Float getBorderWidthRatio() {
		return borderWidthRatio;
	}

	public void setBorderWidthRatio(Float borderWidthRatio) {
		this.borderWidthRatio = borderWidthRatio;
	}

	public boolean hasBorderWidthRatio() {
		return borderWidthRatio != null;
	}

	public boolean hasBorderColor() {
		return borderColor != null;
	}

	public Crop getCrop() {
		return crop;
	}

	public void setCrop(Crop crop) {
		this.crop = crop;
	}

	public boolean hasCrop() {
		return crop != null;
	}

	public float getScaleYRatio() {
		return scaleYRatio;
	}

	public void setScaleYRatio(float scaleYRatio) {
		this.scaleYRatio = sanitizeFloat(scaleYRatio, 1f);
	}

	@Override
	public boolean equals(Object other){
		if (!(other instanceof Image)) {
			return false;
		}
		Image otherImage = (Image)other;

		// Nullable fields match when both are null or both are equal; floats compare with ==, so
		// 0.0 and -0.0 count as equal.
		return this.type == otherImage.type
				&& HashUtils.areEqual(this.filePath, otherImage.filePath)
				&& this.extraProperties.equals(otherImage.extraProperties)
				&& this.centerXRatio == otherImage.centerXRatio
				&& this.centerYRatio == otherImage.centerYRatio
				&& this.rotate == otherImage.rotate
				&& this.widthRatio == otherImage.widthRatio
				&& this.scaleYRatio == otherImage.scaleYRatio
				&& this.isMirrored == otherImage.isMirrored
				&& ((this.borderWidthRatio == null && otherImage.borderWidthRatio == null) || (this.borderWidthRatio != null && otherImage.borderWidthRatio != null && this.borderWidthRatio.equals(otherImage.borderWidthRatio)))
				&& ((this.borderColor == null && otherImage.borderColor == null) || (this.borderColor != null && otherImage.borderColor != null && this.borderColor.equals(otherImage.borderColor)))
				&& this.layer == otherImage.layer
				&& ((this.crop == null && otherImage.crop == null) || (this.crop != null && otherImage.crop != null && this.crop.equals(otherImage.crop)))
				&& HashUtils.areEqual(this.filterId, otherImage.filterId)
				&& HashUtils.areEqual(this.filteredPath, otherImage.filteredPath)
				&& ((this.prominentFace == null && otherImage.prominentFace == null) || (this.prominentFace != null && otherImage.prominentFace != null && this.prominentFace.equals(otherImage.prominentFace)))
				&& ((this.tags == null && otherImage.tags == null) || (this.tags != null && otherImage.tags != null && this.tags.equals(otherImage.tags)));

	}

	public boolean hasTag(String tag) {
		// False when no tag set exists or the tag is null, so contains is never called with null.
		return tags != null && tag != null ? tags.contains(tag) : false;
	}

	public void addTag(String tag) {
		// The set is created on the first add, so getTags returns null until a tag is added or
		// setTags is called.
		if (tags == null) {
			tags = new HashSet<>();
		}
		tags.add(tag);
	}

	private static final float sanitizeFloat(float floatToSanitize, float defaultValue) {
		// Any finite value passes unchanged; only NaN and the two infinities get the default.
		if (Float.isInfinite(floatToSanitize) || Float.isNaN(floatToSanitize)) {
			return defaultValue;
		}
		return floatToSanitize;
	}
}
