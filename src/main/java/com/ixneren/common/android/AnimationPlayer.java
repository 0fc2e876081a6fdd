package com.ixneren.common.android;

import android.graphics.Canvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a list of bitmap animations: each draw draws them all at the given time and drops those
 * that have finished by then. Animations may be added from another thread.
 */
public final class AnimationPlayer {
  public final List<BitmapTransformAnimation> animations =
      new CopyOnWriteArrayList<BitmapTransformAnimation>();

  public void add(BitmapTransformAnimation animation) {
    animations.add(animation);
  }

  public void draw(Canvas canvas, long time) {
    // The CopyOnWriteArrayList iterator walks a snapshot, so removing inside the loop is allowed.
    // An animation added during draw is first drawn on the next call.
    for (BitmapTransformAnimation animation : animations) {
      animation.draw(canvas, time);
      // A finished animation is still drawn once at this time before it is removed.
      if (animation.isFinished(time)) {
        animations.remove(animation);
      }
    }
  }
}
