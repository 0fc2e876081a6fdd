/*
 * Checks UndoStack. The first saved state is a base that undo can't pass, and undo and redo move
 * through the saved states. Saving after an undo drops the redo tail and returns it. Type lookups
 * search back or forward from the current position. Each state is built on the one before it, and
 * the test expects the bitmap and frame ids to carry over from the base.
 */
package com.ixneren.common.android.undo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;

public class UndoStackTest {
  @Test
  public void undoRedoAndANewStepDropTheRedoTail() {
    UndoStack stack = new UndoStack();
    ImageState base = new ImageState("bitmap1", "frame1");
    stack.saveState(base);
    assertNull(stack.undo()); // the first state is the base and can't be undone
    // States are built on their predecessors and saved in that order: base, crop, mix.
    CropImageState crop = new CropImageState(base, 100, 50, 0.5f, 0.5f, 10);
    stack.saveState(crop);
    MixImageState mix = new MixImageState(crop, 100, 50, 0.3f, 0.3f, 0, 1);
    stack.saveState(mix);
    assertEquals("bitmap1", mix.getBitmapId());
    assertEquals("frame1", mix.getFrameId());

    assertSame(crop, stack.undo());
    // The lookup includes the current state: after the undo it returns crop, and finds no
    // MixImageState at or before it.
    assertSame(crop, stack.getPreviousStateOfType(CropImageState.class));
    assertNull(stack.getPreviousStateOfType(MixImageState.class));
    assertSame(mix, stack.redo());
    // Mix is now current again, so there is nothing left to redo.
    assertNull(stack.redo());

    stack.undo();
    // Undo back to crop, then save a sticker state: mix is discarded and returned, leaving base,
    // crop and sticker.
    List<UndoState> removed = stack.saveState(new StickerImageState(crop, "drawable://star", 1, 0, 0, 0, 1, 1, false));
    assertEquals(List.of(mix), removed);
    assertFalse(stack.hasRedo());
    assertEquals(3, stack.getStates().size());

    long before = System.currentTimeMillis();
    // A DrawImageState with a null drawing still gets a timestamp no earlier than the moment
    // before it was built.
    assertTrue("a drawing step is stamped like the others", new DrawImageState(crop, null).getTimestamp() >= before);
  }

  @Test
  public void nextStateOfTypeIsARedoStep() {
    UndoStack stack = new UndoStack();
    // An empty stack has no next state of any type.
    assertNull(stack.getNextStateOfType(ImageState.class));
    ImageState base = new ImageState("bitmap1", "frame1");
    stack.saveState(base);
    CropImageState crop = new CropImageState(base, 100, 50, 0.5f, 0.5f, 10);
    stack.saveState(crop);
    stack.undo();
    // After the undo, crop is the redo step and matches a lookup by ImageState.
    assertSame(crop, stack.getNextStateOfType(ImageState.class));
  }
}
