/*
 * Stores a rectangle by its four edges as floats and converts it to an Android RectF. Rectangles
 * compare by value, and the class is Serializable. The no-argument constructor leaves all four
 * edges at zero.
 */
package com.ixneren.common.android.media.model;

import android.graphics.RectF;

import com.ixneren.common.Proguard.Keep;

import java.io.Serializable;

public class ImageAreaOfInterest implements Keep, Serializable{
    private float left;
    private float top;
    private float right;
    private float bottom;

    /**
     * Edges are stored as given; nothing checks that left is below right or that top is below
     * bottom.
     */
    public ImageAreaOfInterest(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return this.left;
    }

    public float getTop() {
        return this.top;
    }

    public float getRight() {
        return this.right;
    }

    public float getBottom() {
        return this.bottom;
    }

    public RectF toRectF() {
        return new RectF(this.left, this.top, this.right, this.bottom);
    }

    @SuppressWarnings("unused")
    public ImageAreaOfInterest() { }

    public ImageAreaOfInterest clone() {
        return new ImageAreaOfInterest(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageAreaOfInterest)) {
            return false;
        }
        ImageAreaOfInterest otherIAOI = (ImageAreaOfInterest)other;
        return this.left == otherIAOI.left &&
                this.top == otherIAOI.top &&
                this.right == otherIAOI.right &&
                this.bottom == otherIAOI.bottom;
    }

    @Override
    public int hashCode() {
        // An edge equal to zero contributes 0, and -0.0f == +0.0f, so -0.0f contributes 0 too;
        // floatToIntBits gives the two zeros different bits, so this keeps hashes alike for
        // rectangles that equals treats as equal.
        int result = (left != +0.0f ? Float.floatToIntBits(left) : 0);
        result = 31 * result + (top != +0.0f ? Float.floatToIntBits(top) : 0);
        result = 31 * result + (right != +0.0f ? Float.floatToIntBits(right) : 0);
        result = 31 * result + (bottom != +0.0f ? Float.floatToIntBits(bottom) : 0);
        return result;
    }
}
