/*
 * Undo record for drawing: it copies frame and bitmap ids from an earlier state and keeps strokes
 * in order, either given at construction or appended later with addStroke.
 */
package com.ixneren.common.android.undo;

import com.ixneren.common.Proguard;
import com.ixneren.common.android.media.model.DrawingStroke;

import java.util.ArrayList;
import java.util.List;

/**
 * Undo record that holds the strokes drawn over one frame and bitmap.
 */
public class DrawImageState extends ImageState implements Proguard.Keep, UndoState {

  private List<DrawingStroke> strokes = new ArrayList<DrawingStroke>();


  public DrawImageState() {
  }

  public DrawImageState(ImageState imageState) {
    this(imageState, null);
  }

  /**
   * Passed strokes are cloned, and a null list leaves the record empty; addStroke stores its
   * stroke without cloning.
   */
  public DrawImageState(ImageState imageState, List<DrawingStroke> strokes) {
    this.frameId = imageState.getFrameId();
    this.bitmapId = imageState.getBitmapId();
    timestamp = System.currentTimeMillis();
    if (strokes != null) {
      for (DrawingStroke s : strokes) {
        this.strokes.add(s.clone());
      }
    }
  }

  public void addStroke(DrawingStroke stroke) {
    strokes.add(stroke);
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<DrawingStroke> getStrokes() {
    return strokes;
  }
}
