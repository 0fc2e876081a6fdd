/*
 * Animates one bitmap over a time window. It moves the bitmap from a start point to an end point
 * while changing scale, alpha, rotation and a perspective turn about the vertical axis, each in a
 * straight line with elapsed time. Callers create it with a start time and duration and set the
 * ranges they need. They then call draw each frame with the current time and use isFinished to
 * know when to stop. The matrix, paint and camera are static and shared by every instance, so draw
 * calls must not overlap across threads.
 */
package com.ixneren.common.android;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** A tiny animation engine for bitmaps - position, scale, alpha and rotation */
public final class BitmapTransformAnimation {
  private Bitmap bitmap;

  private float pivotX;
  private float pivotY;

  /**
   * Public and assigned directly, in degrees; both default to 0, meaning no rotation.
   */
  public float rotationStart;
  public float rotationEnd;
  
  private float flipStart;
  private float flipEnd;
  
  private float startX;
  private float startY;
    
  private float endX;
  private float endY;
  
  private float scaleXStart;
  private float scaleYStart;
  private float scaleXEnd;
  private float scaleYEnd;
  
  private float alphaStart;
  private float alphaEnd;
  
  private long startTime;
  private long endTime;
  private int duration;
  
  private static Matrix transformMatrix = new Matrix();
  private static Paint paint = new Paint();
  private static Camera camera = new Camera();
  private static Matrix flipMatrix = new Matrix();
  
  /**
   * Scale and alpha start at 1, while position, rotation and flip stay 0. With no setters called,
   * the bitmap is drawn fully opaque at its own size, centered on (0, 0).
   */
  public BitmapTransformAnimation(Bitmap bitmap, long startTime, int duration) {
    this.bitmap = bitmap;
    this.startTime = startTime;
    this.duration = duration;
    this.endTime = startTime + duration;
    
    this.pivotX = bitmap.getWidth() * 0.5f;
    this.pivotY = bitmap.getHeight() * 0.5f;
    
    this.scaleXStart = 1;
    this.scaleXEnd = 1;
    this.scaleYStart = 1;
    this.scaleYEnd = 1;
    this.alphaStart = 1;
    this.alphaEnd = 1;
  }
  
  
  public void setPosition(float startX, float startY, float endX, float endY) {
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
  }
  
  public void setScale(float scaleStart, float scaleEnd) {
    this.scaleXStart = scaleStart;
    this.scaleYStart = scaleStart;
    this.scaleXEnd = scaleEnd;
    this.scaleYEnd = scaleEnd;
  }
  
  public void setAlpha(float alphaStart, float alphaEnd) {
    this.alphaStart = alphaStart;
    this.alphaEnd = alphaEnd;
  }
  
  public void setFlip(float flipStart, float flipEnd) {
    this.flipStart = flipStart;
    this.flipEnd = flipEnd;
  }
  
  public boolean isFinished(long time) {
    return time >= this.endTime;
  }

  /**
   * Draws nothing before startTime, and after endTime the end values hold because the fraction is
   * clamped to 1. For example, start 1000, duration 500 and time 1250 give fraction 0.5, halfway
   * through every range. The bitmap is rotated and scaled about its center, then turned, and then
   * its center is placed at (x, y).
   */
  public void draw(Canvas canvas, long time) {
    if (time < startTime) {
      return;
    }
    
    float fraction = Math.max(0f, (float)(time - startTime) / duration);
    fraction = Math.min(1f, fraction);
    
    float x = startX +  (endX - startX) * fraction;
    float y = startY +  (endY - startY) * fraction;
    
    float scaleX = scaleXStart +  (scaleXEnd - scaleXStart) * fraction;
    float scaleY = scaleYStart +  (scaleYEnd - scaleYStart) * fraction;
    
    float alpha = alphaStart +  (alphaEnd - alphaStart) * fraction;
    
    float rotation = rotationStart +  (rotationEnd - rotationStart) * fraction;
    
    transformMatrix.reset();
    transformMatrix.postTranslate(- pivotX, - pivotY);
    transformMatrix.postRotate(rotation);
    transformMatrix.postScale(scaleX, scaleY);
    
    // The camera step runs only when a flip is set. rotateY turns about the vertical axis in
    // degrees with perspective. save and restore leave the shared camera unchanged for the next
    // draw.
    if (flipStart != 0f || flipEnd != 0f) {
      float flip = flipStart +  (flipEnd - flipStart) * fraction;
      
      camera.save();
      camera.rotateY(flip);
      camera.getMatrix(flipMatrix);
      camera.restore();
      
      transformMatrix.postConcat(flipMatrix);
    }
    
    transformMatrix.postTranslate(x, y);
    

    // Maps alpha 0 to 1 onto paint alpha 0 to 255; 0.5 gives 127.
    paint.setAlpha((int)(255 * alpha));
    if (bitmap != null) {
      canvas.drawBitmap(bitmap, transformMatrix, paint);
    }
  }
  
}
