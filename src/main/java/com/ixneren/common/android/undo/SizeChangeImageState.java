package com.ixneren.common.android.undo;

import com.ixneren.common.Proguard;

/**
 * Undo record for a step that changes the image size; like the other states, it copies frame and
 * bitmap ids from the previous state and stamps its own creation time.
 */
public class SizeChangeImageState extends ImageState implements Proguard.Keep, UndoState {

  protected float width;
  protected float height;

  /**
   * Leaves every field at its default value.
   */
  public SizeChangeImageState() {
  }

  /**
   * lastState must not be null, since its ids are read first.
   */
  public SizeChangeImageState(ImageState lastState, float width, float height) {
    this.frameId = lastState.getFrameId();
    this.bitmapId = lastState.getBitmapId();
    // Wall-clock milliseconds at the moment the state is built.
    timestamp = System.currentTimeMillis();

    this.width = width;
    this.height = height;
  }
}
