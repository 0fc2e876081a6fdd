/*
 * Undo record for a text layer: it copies frame and bitmap ids from the previous state, stamps the
 * current time, and keeps the TextSpec with width, rotation, overall scale, center and a separate
 * vertical scale.
 */
package com.ixneren.common.android.undo;

import com.ixneren.common.Proguard;
import com.ixneren.common.android.textrendering.TextSpec;

public class TextImageState extends ImageState implements Proguard.Keep, UndoState {
  private TextSpec textSpec;
  private float width;
  private float rotate;
  private float scale;
  private float centerX;
  private float centerY;
  /**
   * A record built with the empty constructor keeps scaleY at 1; the full constructor replaces it.
   */
  private float scaleY = 1;


  public TextImageState() {
  }

  /**
   * The spec is stored by reference, so later changes to that object also change this record.
   */
  public TextImageState(ImageState lastState, TextSpec textSpec, float width, float rotation, float scale, float x, float y, float scaleY) {
    this.frameId = lastState.getFrameId();
    this.bitmapId = lastState.getBitmapId();
    timestamp = System.currentTimeMillis();

    this.textSpec = textSpec;
    this.width = width;
    this.rotate = rotation;
    this.scale = scale;
    this.centerX = x;
    this.centerY = y;
    this.scaleY = scaleY;
  }

  public TextSpec getTextSpec() {
    return textSpec;
  }

  public float getWidth() {
    return width;
  }

  public float getRotate() {
    return rotate;
  }

  public float getScale() {
    return scale;
  }

  public float getCenterX() {
    return centerX;
  }

  public float getCenterY() {
    return centerY;
  }

  public float getScaleY() {
    return scaleY;
  }
}
