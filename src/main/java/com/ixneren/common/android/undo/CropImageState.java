/*
 * Undo record for a crop step: it adds the crop's center point and rotation to the width and
 * height that it passes, with the previous state, to its base class.
 */
package com.ixneren.common.android.undo;

import com.ixneren.common.Proguard;

public class CropImageState extends SizeChangeImageState implements Proguard.Keep, UndoState {

  private float centerX;
  private float centerY;
  private float rotate;

  public CropImageState() {
  }

  /**
   * Only the center and rotation are stored here; lastState, width and height go to the base
   * constructor.
   */
  public CropImageState(ImageState lastState, float width, float height, float centerX, float centerY, float rotate) {
    super(lastState, width, height);

    this.centerX = centerX;
    this.centerY = centerY;
    this.rotate = rotate;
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
}
