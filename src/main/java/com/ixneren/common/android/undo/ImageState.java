/*
 * Base undo record that names a frame and a bitmap by id and stamps its creation time in
 * wall-clock milliseconds; the drawing, sticker and text records copy these ids from a previous
 * state.
 */
package com.ixneren.common.android.undo;

import com.ixneren.common.Proguard;

public class ImageState implements Proguard.Keep, UndoState {
  protected String frameId;
  protected String bitmapId;
  protected long timestamp;

  /**
   * Leaves both ids null and the timestamp at zero.
   */
  public ImageState() {}

  public ImageState(String bitmapId, String frameId) {
    this.bitmapId = bitmapId;
    this.frameId = frameId;
    timestamp = System.currentTimeMillis();
  }

  public String getBitmapId() {
    return bitmapId;
  }

  public String getFrameId() {
    return frameId;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
