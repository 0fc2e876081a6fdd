/*
 * Describes the geometry of one photo slot, in coordinates scaled so that
 * Background.STARTDARD_UNITS_WIDTH design units equal 1.0. Each factory takes design-unit values,
 * passes them to the private constructor, which divides the centre and every point by 512, and
 * then sets the normalised width and height of the bounding box. The points array means different
 * things per shape: a radius for a circle, a half-width and half-height for a rectangle, and x,y
 * pairs for a path. The hexagon factories build such a path. The getAdjusted methods scale the
 * values back up by a target size.
 */
package com.ixneren.common.android.collagemaker.model;

import com.ixneren.common.Proguard;

import java.util.Arrays;

public class Hole implements Proguard.Keep{
    private float cx;
    private float cy;

    private float width;
    private float height;

    /**
     * Length 1 holds a radius, length 2 holds half sizes, and any other length holds x,y pairs;
     * Layout.supportsHoleOverrides checks for length 2.
     */
    private float[] points;

    public Hole() {
    }

    /**
     * For example, cx 256 is stored as 256/512 = 0.5; the points are copied into a new array while
     * being divided.
     */
    private Hole(float cx, float cy, float[] points) {
        this.cx = cx / Background.STARTDARD_UNITS_WIDTH;
        this.cy = cy / Background.STARTDARD_UNITS_WIDTH;

        this.points = new float[points.length];

        for (int i = 0; i < points.length; i++) {
            this.points[i] = points[i] / Background.STARTDARD_UNITS_WIDTH;
        }
    }

    @Override
    public Hole clone() {
        Hole h = new Hole();
        h.cx = cx;
        h.cy = cy;

        h.width = width;
        h.height = height;

        // The array is copied so that the clone's points do not alias this hole's points.
        h.points = Arrays.copyOf(points, points.length);

        return h;
    }

    public static Hole newCircle(float cx, float cy, float radius) {
        float[] points = new float[1];
        points[0] = radius;

        Hole h = new Hole(cx, cy, points);
        // For example, radius 64 gives a width and height of 128/512 = 0.25.
        h.width = h.height = radius * 2 / Background.STARTDARD_UNITS_WIDTH;
        return h;
    }

    public static Hole newRectCenter(float cx, float cy, float halfWidth, float halfHeight) {
        float[] points = new float[2];
        points[0] = halfWidth;
        points[1] = halfHeight;

        Hole h = new Hole(cx, cy, points);
        h.width = halfWidth * 2 / Background.STARTDARD_UNITS_WIDTH;
        h.height = halfHeight * 2 / Background.STARTDARD_UNITS_WIDTH;
        return h;
    }

    public static Hole newRectCorners(float left, float top, float right, float bottom) {
        float[] points = new float[2];
        // For example, left 0, top 0, right 256, bottom 128 gives half sizes of 128 and 64, a
        // centre of (128, 64), a width of 0.5 and a height of 0.25.
        points[0] = (right - left) / 2;
        points[1] = (bottom - top) / 2;

        Hole h = new Hole((left + right) / 2, (bottom + top) / 2, points);
        h.width = (right - left) / Background.STARTDARD_UNITS_WIDTH;
        h.height = (bottom - top) / Background.STARTDARD_UNITS_WIDTH;
        return h;
    }

    public static Hole newPath(float... points) {
        float minX = Float.MAX_VALUE;
        float maxX = 0;

        float minY = Float.MAX_VALUE;
        float maxY = 0;

        // Stops at length - 1, so an odd trailing value takes no part in the bounds but is still
        // stored in points.
        for (int i = 0; i < points.length - 1; i += 2) {
            float x = points[i];
            float y = points[i + 1];

            maxX = Math.max(maxX, x);
            minX = Math.min(minX, x);

            maxY = Math.max(maxY, y);
            minY = Math.min(minY, y);
        }

        // The centre is the middle of the bounding box, not the average of the vertices.
        float cx = (minX + maxX) / 2;
        float cy = (minY + maxY) / 2;

        Hole h = new Hole(cx, cy, points);

        h.width = (maxX - minX) / Background.STARTDARD_UNITS_WIDTH;
        h.height = (maxY - minY) / Background.STARTDARD_UNITS_WIDTH;
        return h;
    }

    public static Hole newHexagonH(float cx, float cy, float radius) {
        float[] pathPoints = new float[12];
        // ycs is radius·√3/2, the half height of a regular hexagon with flat top and bottom; for
        // radius 64 it is about 55.4. The vertices run around the outline starting from the
        // leftmost one.
        float ycs = (float) Math.sqrt(radius * radius - (radius / 2) * (radius / 2));

        pathPoints[0] = cx - radius;
        pathPoints[1] = cy;

        pathPoints[2] = cx - radius / 2;
        pathPoints[3] = cy - ycs;

        pathPoints[4] = cx + radius / 2;
        pathPoints[5] = cy - ycs;

        pathPoints[6] = cx + radius;
        pathPoints[7] = cy;

        pathPoints[8] = cx + radius / 2;
        pathPoints[9] = cy + ycs;

        pathPoints[10] = cx - radius / 2;
        pathPoints[11] = cy + ycs;

        return newPath(pathPoints);
    }

    public static Hole newHexagonV(float cx, float cy, float radius) {
        float[] pathPoints = new float[12];
        // The same hexagon with the axes swapped: pointed at the top and bottom, and flat on the
        // left and right.
        float xcs = (float) Math.sqrt(radius * radius - (radius / 2) * (radius / 2));

        pathPoints[0] = cx;
        pathPoints[1] = cy - radius;

        pathPoints[2] = cx - xcs;
        pathPoints[3] = cy - radius / 2;

        pathPoints[4] = cx - xcs;
        pathPoints[5] = cy + radius / 2;

        pathPoints[6] = cx;
        pathPoints[7] = cy + radius;

        pathPoints[8] = cx + xcs;
        pathPoints[9] = cy + radius / 2;

        pathPoints[10] = cx + xcs;
        pathPoints[11] = cy - radius / 2;

        return newPath(pathPoints);
    }

    public float getCenterX() {
        return cx;
    }

    public float getAdjustedCenterX(float maxDimension) {
        // For example, cx 0.5 with maxDimension 1080 gives 540.
        return cx * maxDimension;
    }

    public float getCenterY() {
        return cy;
    }

    public float getAdjustedCenterY(float maxDimension) {
        return cy * maxDimension;
    }

    /**
     * Returns the internal array, so writes by the caller change the hole.
     */
    public float[] getPoints() {
        return points;
    }

    /**
     * Scales every value into a new array; this suits radius, half sizes and pairs alike, because
     * all of them were divided by the same constant.
     */
    public float[] getAdjustedPoints(float maxDimension) {
        float[] adjustedPoints = new float[points.length];

        for (int i = 0; i < points.length; i++) {
            adjustedPoints[i] = maxDimension * points[i];
        }

        return adjustedPoints;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    
}
