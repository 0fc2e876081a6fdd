/*
 * Describes a frame by an id, an icon asset, an image asset and an array of positioning numbers.
 * The numbers are read by index through the INFO_INDEX_ constants: four edge positions first, then
 * the start and end of the stretch range on the x axis and the y axis.
 */
package com.ixneren.common.android.media.model;

import com.ixneren.common.Proguard.Keep;

import java.util.Arrays;

public class Frame implements Keep{
	
	private String id;
	private AssetUri iconUri;
	private AssetUri imageUri;
	private float[] positioningInfo;
	
	public static final int INFO_INDEX_POSITION_LEFT = 0;
	public static final int INFO_INDEX_POSITION_TOP = 1;
	public static final int INFO_INDEX_POSITION_RIGHT = 2;
	public static final int INFO_INDEX_POSITION_BOTTOM = 3;
	public static final int INFO_INDEX_STRETCH_X_START = 4;
	public static final int INFO_INDEX_STRETCH_X_END = 5;
	public static final int INFO_INDEX_STRETCH_Y_START = 6;
	public static final int INFO_INDEX_STRETCH_Y_END = 7;
	
	public Frame(){
	}
	
	public Frame(String id, AssetUri iconUri, AssetUri imageUri, float[] positioningInfo) {
		this.id = id;
		this.iconUri = iconUri;
		this.imageUri = imageUri;
		this.positioningInfo = positioningInfo;
	}

	public AssetUri getIconUri() {
		return iconUri;
	}
	
	public String getId() {
		return id;
	}

	public AssetUri getImageUri() {
		return imageUri;
	}

	public float getPositioningInfo(int index) {
		// Indexes straight into the array, so an index outside it throws and a null array throws
		// NullPointerException.
		return positioningInfo[index];
	}

	@Override
	public String toString() {
		return String.format("Frame [id=%s, iconUri=%s, imageUri=%s, positioningInfo=%s]", id, iconUri, imageUri, Arrays.toString(positioningInfo));
	}
	
}
