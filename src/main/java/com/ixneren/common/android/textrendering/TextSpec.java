/*
 * Describes how one piece of text is drawn: text, hint, font, colors, stroke width, frame
 * resource, alignment, padding and bubble settings. It can be written to and read from a Parcel,
 * copied with clone, and compared by value. Parceling, clone, equals and hashCode each handle
 * every field. A new field must be added to all of them, in the same position for writeToParcel
 * and createFromParcel.
 */
package com.ixneren.common.android.textrendering;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneren.common.Proguard;

public class TextSpec implements Parcelable, Proguard.Keep {
	
	/**
	 * Values meant for textAlign; setTextAlign accepts any int without checking the range.
	 */
	public final static int ALIGN_LEFT = 0;
	public final static int ALIGN_CENTER = 1;
	public final static int ALIGN_RIGHT = 2;
	
	/**
	 * Reads values in exactly the order writeToParcel writes them; a single mismatch shifts every
	 * later value into the wrong field. Parcel strings keep null, so null text, hint or font
	 * survive the round trip.
	 */
	public final static Parcelable.Creator<TextSpec> CREATOR = new Parcelable.Creator<TextSpec>() {
		
		@Override
		public TextSpec createFromParcel(Parcel src) {
			TextSpec ts = new TextSpec();
			ts.setText(src.readString());
			ts.setHint(src.readString());
			ts.setFontName(src.readString());
			ts.setTextColor(src.readInt());
			ts.setStrokeColor(src.readInt());
			ts.setRelativeStrokeWidth(src.readFloat());
			ts.setFrameResId(src.readInt());
			ts.setTextAlign(src.readInt());
			ts.setPadding(src.readInt());
			ts.setBubbleId(src.readInt());
			ts.setBubbleColor(src.readInt());
			ts.setBubbleStrokeColor(src.readInt());
			ts.setBubbleWidthFactor(src.readFloat());
			// writeToParcel stores the boolean as byte 1 or 0.
			ts.setBubbleMirror(src.readByte() != 0);

			return ts;
		}
		
		@Override
		public TextSpec[] newArray(int size) {
			return new TextSpec[size];
		}
	};
	
	private String text;
	private String hint;
	private String fontName;
	private int textColor;
	private int strokeColor;
	private int frameResId;
	private int textAlign;
	private int padding;
	private int bubbleId;
	/**
	 * These non-zero defaults hold only until a setter runs; createFromParcel and clone overwrite
	 * every field.
	 */
	private int bubbleColor = 0xFFFFFFFF;
	private int bubbleStrokeColor = 0x00;
	private float bubbleWidthFactor = 1f;
	
	private boolean bubbleMirror = false;
	
	private float relativeStrokeWidth;

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public int getFrameResId() {
		return frameResId;
	}

	public void setFrameResId(int frameResId) {
		this.frameResId = frameResId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public float getRelativeStrokeWidth() {
		return relativeStrokeWidth;
	}

	public void setRelativeStrokeWidth(float relativeStrokeWidth) {
		this.relativeStrokeWidth = relativeStrokeWidth;
	}

	public int getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(int textAlign) {
		this.textAlign = textAlign;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public int getBubbleId() {
		return bubbleId;
	}

	public void setBubbleId(int bubbleId) {
		this.bubbleId = bubbleId;
	}

	public int getBubbleColor() {
		return bubbleColor;
	}

	public void setBubbleColor(int bubbleColor) {
		this.bubbleColor = bubbleColor;
	}

	public int getBubbleStrokeColor() {
		return bubbleStrokeColor;
	}

	public void setBubbleStrokeColor(int bubbleStrokeColor) {
		this.bubbleStrokeColor = bubbleStrokeColor;
	}

	public float getBubbleWidthFactor() {
		return bubbleWidthFactor;
	}

	public void setBubbleWidthFactor(float bubbleWidthFactor) {
		this.bubbleWidthFactor = bubbleWidthFactor;
	}
	
	public boolean isBubbleMirror() {
		return bubbleMirror;
	}

	public void setBubbleMirror(boolean bubbleMirror) {
		this.bubbleMirror = bubbleMirror;
	}

	/**
	 * Builds a new instance by plain field copies rather than Object.clone. The String fields
	 * share their references, and the rest are primitives, so later setter calls on either object
	 * don't affect the other.
	 */
	public TextSpec clone() {
		TextSpec ts = new TextSpec();
		ts.text = text;
		ts.hint = hint;
		ts.fontName = fontName;
		ts.textColor = textColor;
		ts.strokeColor = strokeColor;
		ts.relativeStrokeWidth = relativeStrokeWidth;
		ts.frameResId = frameResId;
		ts.textAlign = textAlign;
		ts.padding = padding;
		ts.bubbleId = bubbleId;
		ts.bubbleColor = bubbleColor;
		ts.bubbleStrokeColor = bubbleStrokeColor;
		ts.bubbleWidthFactor = bubbleWidthFactor;
		ts.bubbleMirror = bubbleMirror;
		
		return ts;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TextSpec textSpec = (TextSpec) o;

		if (textColor != textSpec.textColor) return false;
		if (strokeColor != textSpec.strokeColor) return false;
		// Float.compare treats NaN as equal to NaN but tells 0.0f from -0.0f, unlike ==.
		if (Float.compare(textSpec.relativeStrokeWidth, relativeStrokeWidth) != 0) return false;
		if (frameResId != textSpec.frameResId) return false;
		if (textAlign != textSpec.textAlign) return false;
		if (padding != textSpec.padding) return false;
		if (bubbleId != textSpec.bubbleId) return false;
		if (bubbleColor != textSpec.bubbleColor) return false;
		if (bubbleStrokeColor != textSpec.bubbleStrokeColor) return false;
		if (Float.compare(textSpec.bubbleWidthFactor, bubbleWidthFactor) != 0) return false;
		if (bubbleMirror != textSpec.bubbleMirror) return false;
		// Null-tolerant comparison: two nulls match, but null and "" do not.
		if (text != null ? !text.equals(textSpec.text) : textSpec.text != null) return false;
		if (hint != null ? !hint.equals(textSpec.hint) : textSpec.hint != null) return false;
		if (fontName != null ? !fontName.equals(textSpec.fontName) : textSpec.fontName != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines the same fields equals compares with the usual 31 multiplier, so equal specs
		// always hash alike.
		int result = text != null ? text.hashCode() : 0;
		result = 31 * result + (hint != null ? hint.hashCode() : 0);
		result = 31 * result + (fontName != null ? fontName.hashCode() : 0);
		result = 31 * result + textColor;
		result = 31 * result + strokeColor;
		// Both 0.0f and -0.0f pass this test as zero and hash to 0. Other values use their bit
		// pattern, e.g. 1f contributes 0x3F800000.
		result = 31 * result + (relativeStrokeWidth != +0.0f ? Float.floatToIntBits(relativeStrokeWidth) : 0);
		result = 31 * result + frameResId;
		result = 31 * result + textAlign;
		result = 31 * result + padding;
		result = 31 * result + bubbleId;
		result = 31 * result + bubbleColor;
		result = 31 * result + bubbleStrokeColor;
		result = 31 * result + (bubbleWidthFactor != +0.0f ? Float.floatToIntBits(bubbleWidthFactor) : 0);
		result = 31 * result + (bubbleMirror ? 1 : 0);
		return result;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags apply.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
		dest.writeString(hint);
		dest.writeString(fontName);
		dest.writeInt(textColor);
		dest.writeInt(strokeColor);
		dest.writeFloat(relativeStrokeWidth);
		dest.writeInt(frameResId);
		dest.writeInt(textAlign);
		dest.writeInt(padding);
		dest.writeInt(bubbleId);
		dest.writeInt(bubbleColor);
		dest.writeInt(bubbleStrokeColor);
		dest.writeFloat(bubbleWidthFactor);
		dest.writeByte((byte) (bubbleMirror ? 1 : 0));
	}
}
