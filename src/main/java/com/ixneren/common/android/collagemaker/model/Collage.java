/*
 * Mutable model of one collage: its layout, background, border, spacing and corner factors, images
 * placed in holes, floating images, and sound and animation ids. The layout is tracked either as a
 * resolved Layout object or only by its id. setLayout sets both, setLayoutId drops the object, and
 * getLayoutId prefers the object's id. The factor setters clamp their input through
 * Interpolation.clamp, while the border setters store values as given. clone produces a deep copy
 * whose layout, background and images can be edited without touching the original.
 */
package com.ixneren.common.android.collagemaker.model;

import com.ixneren.common.Proguard;
import com.ixneren.common.math.Interpolation;
import com.ixneren.common.android.media.model.Image;

import java.util.ArrayList;
import java.util.List;

public class Collage implements Proguard.Keep{
	/**
	 * Resolved layout; null when only layoutId is known, for example after setLayoutId.
	 */
	private Layout layout;
	private String layoutId;
	private float marginFactor;
	private float areaShrinkFactor;
	private float roundCornerFactor;
	private Background background;
	private int borderColor;
	private float borderWidthRatio;
	private List<Image> imagesInHoles;
	private List<Image> floatingImages;
	private String soundId;
	private String animationId;
	private boolean fromTemplate;

	/**
	 * Starts with a default Background, empty image lists, all three factors at 0 and a border
	 * width ratio of 0.015.
	 */
	public Collage(String layoutId) {
		this.layoutId = layoutId;
		background = new Background();
		imagesInHoles = new ArrayList<Image>();
		floatingImages = new ArrayList<Image>();
		marginFactor = 0;
		areaShrinkFactor = 0;
		roundCornerFactor = 0;
		borderWidthRatio = 0.015f;

		borderColor = 0xffffffff;
	}

	public Collage() {
		// Uses "0" as the layout id when none is given.
		this("0");
	}

	public Background getBackground() {
		return background;
	}

	public void setLayoutId(String layoutId) {
		this.layoutId = layoutId;
		// The cached layout is dropped so getLayoutId reports the new id rather than the old
		// layout's id.
		layout = null;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
		// The layout must be non-null, since its id is read immediately.
		this.layoutId = layout.getId();
	}
	
	public void setBackground(Background background) {
		this.background = background;
	}

	/**
	 * Returns the live list, so changes by the caller change this collage.
	 */
	public List<Image> getImagesInHoles() {
		return imagesInHoles;
	}

	public void clearImagesInHoles() {
		imagesInHoles.clear();
	}

	public void addImageInHole(Image image) {
		imagesInHoles.add(image);
	}

	/**
	 * List.remove drops only the first element equal to the argument under Image.equals.
	 */
	public void removeImageInHole(Image image) {
		imagesInHoles.remove(image);
	}

	public List<Image> getFloatingImages() {
		return floatingImages;
	}

	public void clearFloatingImages() {
		floatingImages.clear();
	}

	public void addFloatingImage(Image image) {
		floatingImages.add(image);
	}

	public String getLayoutId() {
		// Prefers the layout object's id, so the two cannot disagree while a layout is set.
		return layout != null ? layout.getId() : layoutId;
	}
	
	public Layout getLayout() {
		return layout;
	}

	public void setMarginFactor(float marginFactor) {
		// Clamped to the range 0 to 1, so 1.4 is stored as 1.
		this.marginFactor = Interpolation.clamp(marginFactor, 0f, 1f);
	}

	public float getMarginFactor() {
		return marginFactor;
	}

	public void setAreaShrinkFactor(float areaShrinkFactor) {
		// Clamped to the range 0 to 0.25, so 0.3 is stored as 0.25.
		this.areaShrinkFactor = Interpolation.clamp(areaShrinkFactor, 0f, 0.25f);
	}

	public float getAreaShrinkFactor() {
		return areaShrinkFactor;
	}
	
	public float getRoundCornerFactor() {
		return roundCornerFactor;
	}

	public void setRoundCornerFactor(float roundCornerFactor) {
		// Clamped to the range 0 to 1, like the margin factor.
		this.roundCornerFactor = Interpolation.clamp(roundCornerFactor, 0f, 1f);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public float getBorderWidthRatio() {
		return borderWidthRatio;
	}

	public void setBorderWidthRatio(float borderWidthRatio) {
		// Stored without clamping, unlike the factor setters.
		this.borderWidthRatio = borderWidthRatio;
	}

	
	public String getSoundId() {
		return soundId;
	}

	public void setSoundId(String soundId) {
		this.soundId = soundId;
	}

	public boolean isFromTemplate() {
		return fromTemplate;
	}

	public void setFromTemplate(boolean fromTemplate) {
		this.fromTemplate = fromTemplate;
	}

	public String getAnimationId() {
		return animationId;
	}

	public void setAnimationId(String animationId) {
		this.animationId = animationId;
	}

	@Override
	public Collage clone() {
		// Passing getLayoutId keeps the id even when no layout object is set; the constructor's
		// defaults are then overwritten field by field.
		Collage c = new Collage(getLayoutId());
		
		if (layout != null) {
			// The layout is cloned, so the holes of the copy can change on their own.
			c.layout = layout.clone();
		}
		
		c.background = background.clone();
		c.borderColor = borderColor;
		c.borderWidthRatio = borderWidthRatio;
		
		// Each image is cloned, so moving or editing an image in the copy leaves the original in
		// place.
		for(Image i: imagesInHoles) {
			c.imagesInHoles.add(i.clone());
		}
		
		for(Image i: floatingImages) {
			c.floatingImages.add(i.clone());
		}
		
		c.marginFactor = marginFactor;
		c.soundId = soundId;
		c.animationId = animationId;
		c.fromTemplate = fromTemplate;
		c.areaShrinkFactor = areaShrinkFactor;
		c.roundCornerFactor = roundCornerFactor;
		
		return c;
	}
}
