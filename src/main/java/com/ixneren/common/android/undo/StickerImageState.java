/*
 * Undo record for placing a sticker image: it copies frame and bitmap ids from the previous state,
 * stamps the current time, and stores the image URI with its placement, meaning width, rotation,
 * center, opacity, vertical scale and a mirror flag.
 */
package com.ixneren.common.android.undo;

import com.ixneren.common.Proguard;

public class StickerImageState extends ImageState implements Proguard.Keep, UndoState {

  private String imageUri;
  private float width;
  private float rotate;
  private float centerX;
  private float centerY;
  private float opacity;
  /**
   * A record built with the empty constructor keeps scaleY 1 and mirror false; the full
   * constructor overwrites both.
   */
  private float scaleY = 1;
  private boolean mirror = false;

  public StickerImageState() {
  }

  /**
   * x and y are stored as the sticker's center.
   */
  public StickerImageState(ImageState lastState, String imageUri, float width, float rotation, float x, float y, float opacity, float scaleY, boolean mirror) {
    this.frameId = lastState.getFrameId();
    this.bitmapId = lastState.getBitmapId();
    timestamp = System.currentTimeMillis();

    this.imageUri = imageUri;
    this.width = width;
    this.rotate = rotation;
    this.centerX = x;
    this.centerY = y;
    this.opacity = opacity;

    this.scaleY = scaleY;
    this.mirror = mirror;
  }

  public String getImageUri() {
    return imageUri;
  }

  public float getWidth() {
    return width;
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

  public float getOpacity() {
    return opacity;
  }

  public float getScaleY() {
    return scaleY;
  }

  public boolean isMirror() {
    return mirror;
  }
}
