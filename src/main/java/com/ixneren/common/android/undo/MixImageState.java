/*
 * Undo record like the crop one, with a scale factor added: center, rotation and scale sit beside
 * the width and height that go, with the previous state, to its base class.
 */
package com.ixneren.common.android.undo;

import com.ixneren.common.Proguard;

public class MixImageState extends SizeChangeImageState implements Proguard.Keep, UndoState {

  private float centerX;
  private float centerY;
  private float rotate;
  private float scale;

  public MixImageState() {
  }

  /**
   * The rotation argument is the value getRotate later returns.
   */
  public MixImageState(ImageState lastState, float width, float height, float centerX, float centerY, float rotation,
      float scale) {
    super(lastState, width, height);

    this.centerX = centerX;
    this.centerY = centerY;
    this.rotate = rotation;
    this.scale = scale;
  }

  public float getRotate() {
    return rotate;
  }

  public float getCenterX() {
    return centerX;
  }

  public float getCenterY() {
    return centerY;
  }

  public float getScale() {
    return scale;
  }
}
