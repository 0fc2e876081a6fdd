/*
 * A custom view that draws square lock, unlock and key buttons and turns touches into lock and
 * unlock requests. Tapping unlock locks at once and calls the listener's onLock. While locked, the
 * lock and key can be dragged along the bar's long axis: a long enough drag calls onUnlock, and a
 * short one animates the icon back. The buttons list and the three button fields must be filled
 * before the bar is sized or locked. Touch state lives in pressedIndex, draggedButton, dragOrigin
 * and dragPosition, and is reset at the end of each gesture.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ixneren.common.math.FloatMath;
import com.ixneren.common.android.BitmapHelper;
import com.ixneren.common.android.BitmapTransformAnimation;

import java.util.ArrayList;
import java.util.List;

public class LockButtonsBar extends View {
    /**
     * Positions along the drag axis: y when vertical, x otherwise. dragOrigin is -1 while no drag
     * is active.
     */
    float dragOrigin;
    float dragPosition;

    /**
     * True when the bar is taller than wide; the key then sits at the bottom, and drags move
     * vertically.
     */
    private boolean vertical;

    /* List of buttons to draw. */
    List<LockBarButton> buttons;
    LockBarButton lockButton;
    LockBarButton unlockButton;
    /* Key is in the list above at the very end.
     * This is here to save a reference to make it easy to quickly update states. */
    LockBarButton keyButton;

    /**
     * The lock or key button currently held by a drag, or null.
     */
    LockBarButton draggedButton;

    /**
     * Listener to the lock and unlock events.
     */
    private LockActionListener actionListener;

    boolean locked;
    /**
     * Index in buttons of the button under the finger, or -1.
     */
    private int pressedIndex = -1;
    private Paint highlightPaint;

    /* animation used when a dragged key is released short and moves back into place */
    BitmapTransformAnimation animation;

    /* Public constructors */
    public LockButtonsBar(final Context context) {
        super(context);

        this.buttons = new ArrayList<LockBarButton>();
        this.locked = false;
        this.lockButton = null;
        this.unlockButton = null;
        this.keyButton = null;
        this.animation = null;

        this.actionListener = null;
        // -1 marks that no drag is in progress; the other constructors set the same starting
        // state.
        this.dragOrigin = -1;
        this.draggedButton = null;

        this.initPaint();
    }

    public LockButtonsBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.buttons = new ArrayList<LockBarButton>();
        this.locked = false;
        this.lockButton = null;
        this.unlockButton = null;
        this.keyButton = null;
        this.animation = null;

        this.actionListener = null;
        this.dragOrigin = -1;
        this.draggedButton = null;

        this.initPaint();
    }

    public LockButtonsBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.buttons = new ArrayList<LockBarButton>();
        this.locked = false;
        this.lockButton = null;
        this.unlockButton = null;
        this.keyButton = null;
        this.animation = null;

        this.actionListener = null;
        this.dragOrigin = -1;
        this.draggedButton = null;

        this.initPaint();
    }

    /**
     * Initializes the paint used to highlight a touched button.
     */
    private void initPaint() {
        this.highlightPaint = new Paint();
        this.highlightPaint.setStyle(Paint.Style.FILL);
        // Translucent black, drawn beneath a pressed icon.
        this.highlightPaint.setColor(0x60000000);
    }

    /**
     * Assigns a listener to receive the lock and unlock events
     */
    public void setOnActionListener(LockActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Only a real change updates visibility and redraws. Locked shows lock and key; unlocked shows
     * only unlock. The three button fields must already be set.
     */
    public void setLocked(boolean localLocked) {
        if (this.locked != localLocked) {
            this.locked = localLocked;
            this.lockButton.visible = this.locked;
            this.unlockButton.visible = !this.locked;
            this.keyButton.visible = this.locked;

            this.invalidate();
        }
    }

    /**
     * Lays out the buttons once the size is known.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);

        // A zero size would give zero-sized buttons, so layout waits for a real size.
        if ((width == 0) || (height == 0)) {
            return;
        }

        this.layoutButtons();
    }

    final void layoutButtons() {
        /* layout and size buttons */
        int smallestDimension = Math.min(this.getWidth(), this.getHeight());
        for (LockBarButton button : this.buttons) {
            // Bitmaps are loaded once; imageResId 0 means no image resource was set.
            if ((button.bitmap == null) && (button.imageResId != 0)) {
                button.bitmap = BitmapHelper.loadBitmapScaledToWidth(getResources(), button.imageResId, smallestDimension);
            }
        }

        /* check whether height is bigger than width to decide where the key button will
         * be drawn when in portrait or landscape mode */
        this.vertical = this.getHeight() > this.getWidth();

        // Lock and unlock share the top-left square; setLocked keeps only one of them visible.
        this.lockButton.bounds.left = 0;
        this.lockButton.bounds.top = 0;
        this.unlockButton.bounds.left = 0;
        this.unlockButton.bounds.top = 0;

        if (this.vertical) {
            this.keyButton.bounds.left = 0;
            /* the smallestDimension which is equal to width is used in both cases to have the
             * buttons drawn with the same size */
            this.keyButton.bounds.top = this.getHeight() - smallestDimension;
        } else {
            // Landscape puts the key at the right end, e.g. a 400x60 bar gives it left 340.
            this.keyButton.bounds.left = this.getWidth() - smallestDimension;
            this.keyButton.bounds.top = 0;
        }

        for (LockBarButton button : this.buttons) {
            // Right and bottom follow from left and top for every button in the list.
            button.bounds.right = button.bounds.left + smallestDimension;
            button.bounds.bottom = button.bounds.top + smallestDimension;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A running snap-back animation keeps requesting redraws until it finishes, then it is
        // dropped.
        if (this.animation != null) {
            long now = System.currentTimeMillis();
            if (this.animation.isFinished(now)) {
                this.animation = null;
            } else {
                this.animation.draw(canvas, now);
                this.invalidate();
            }
        }

        for (int i = 0; i < this.buttons.size(); i++) {
            LockBarButton button = this.buttons.get(i);

            // Hidden buttons, and buttons without a loaded bitmap, are skipped.
            if (!button.visible || (button.bitmap == null)) {
                continue;
            }

            // A move of 8 pixels or less counts as a tap, so the icon stays in place with the
            // press highlight. e.g. origin 10 and position 30 give 20, and the icon is drawn 20
            // pixels along.
            if ((button == this.draggedButton) && (FloatMath.abs(this.dragPosition - this.dragOrigin) > 8.0f)) {
                float dragX = button.bounds.left;
                float dragY = button.bounds.top;
                if (this.vertical) {
                    dragY += this.dragPosition - this.dragOrigin;
                } else {
                    dragX += this.dragPosition - this.dragOrigin;
                }

                // The icon moves only along the drag axis; the other coordinate stays at its
                // bounds.
                canvas.drawBitmap(button.bitmap, (int) dragX, (int) dragY, null);
            } else {
                if (i == pressedIndex) { // draw highlight below icon
                    canvas.drawRect(button.bounds, this.highlightPaint);
                }

                canvas.drawBitmap(button.bitmap, button.bounds.left, button.bounds.top, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean handled = true;

        final int action = event.getActionMasked();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Hit-testing follows list order, and the first visible match wins. Because lock
                // and unlock share a square, visibility decides which one is hit.
                int index = -1;
                int xTouched = (int) x;
                int yTouched = (int) y;

                for (int i = 0; i < this.buttons.size(); i++) {
                    LockBarButton button = this.buttons.get(i);
                    if (button.visible && button.bounds.contains(xTouched, yTouched)) {
                        index = i;
                        break;
                    }
                }

                this.pressedIndex = index;

                if (this.pressedIndex != -1) {
                    LockBarButton button = this.buttons.get(this.pressedIndex);
                    // Only lock and key start a drag; unlock stays a plain tap target.
                    if ((button.kind == LockType.KEY) || (button.kind == LockType.LOCK)) {
                        this.draggedButton = button;
                        this.dragPosition = this.vertical ? y : x;
                        this.dragOrigin = this.dragPosition;
                    }
                }
                this.invalidate();

                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the press and any drag without calling the listener.
                this.pressedIndex = -1;
                this.dragOrigin = -1;
                this.draggedButton = null;
                this.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.pressedIndex == -1) {
                    break;
                }

                // While dragging, the position is updated only after more than 1 pixel of
                // movement, which limits redraws.
                if (this.dragOrigin >= 0) {
                    float curDrag = this.vertical ? y : x;
                    if (FloatMath.abs(curDrag - this.dragPosition) > 1.0f) {
                        this.dragPosition = curDrag;
                        this.invalidate();
                    }
                } else {
                    // Without a drag, leaving the button's bounds cancels the press, so a release
                    // elsewhere does nothing.
                    LockBarButton button = this.buttons.get(this.pressedIndex);

                    if (!button.bounds.contains((int) x, (int) y)) {
                        this.pressedIndex = -1;
                        this.invalidate();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if (this.pressedIndex != -1) {
                    LockBarButton button = this.buttons.get(this.pressedIndex);

                    // A tap is a release inside the bounds of a button that was not dragged, or of
                    // a dragged one moved 8 pixels or less.
                    if ((button != this.draggedButton) || (FloatMath.abs(this.dragPosition - this.dragOrigin) <= 8.0f)) {
                        if (button.bounds.contains((int) x, (int) y)) {
                            switch (button.kind) {
                                case KEY:
                                case LOCK:
                                    Toast.makeText(this.getContext(), StringIds.to_unlock_drag_key_to_lock, Toast.LENGTH_SHORT).show();
                                    break;
                                case UNLOCK:
                                    if (this.actionListener != null) {
                                        // The bar switches to locked before the listener is told;
                                        // GameActivity.onLock may set it back to unlocked. Without
                                        // a listener, the tap does nothing.
                                        this.setLocked(true);
                                        this.actionListener.onLock();
                                    }
                                    break;
                                case EXTRA:
                                default:
                                    break;
                            }

                            this.pressedIndex = -1;
                            this.invalidate();
                        }
                    } else { // released a dragged lock or key
                        // A drop needs a distance greater than the bar length minus twice the icon
                        // width, e.g. a 400-pixel vertical bar with 60-pixel icons needs more than
                        // 280 pixels.
                        float delta = this.dragPosition - this.dragOrigin;
                        boolean dropped = this.vertical
                                ? (FloatMath.abs(delta) > (this.getHeight() - (int) (2.0f * this.draggedButton.bitmap.getWidth())))
                                : (FloatMath.abs(delta) > (this.getWidth() - (int) (2.0f * this.draggedButton.bitmap.getWidth())));
                        if (dropped) {
                            // The listener is told first and the bar is then unlocked; without a
                            // listener a long drag changes nothing.
                            if (this.actionListener != null) {
                                this.actionListener.onUnlock();
                                this.setLocked(false);
                            }
                        } else { // if not dragged far enough, animate back to button location
                            // The snap-back lasts 200 ms and starts where the icon was released.
                            // Positions are passed as centre points, adding half the bitmap width
                            // on both axes.
                            this.animation = new BitmapTransformAnimation(this.draggedButton.bitmap, System.currentTimeMillis(), 200);

                            int xStart = button.bounds.left;
                            int yStart = button.bounds.top;
                            if (this.vertical) {
                                yStart += this.dragPosition - this.dragOrigin;
                            } else {
                                xStart += this.dragPosition - this.dragOrigin;
                            }
                            int offsetStart = (this.draggedButton.bitmap.getWidth() / 2);
                            this.animation.setPosition(xStart + offsetStart, yStart + offsetStart, this.draggedButton.bounds.left + offsetStart, this.draggedButton.bounds.top
                                    + offsetStart);
                        }

                        // Reset here so that pressedIndex also clears after a drag release, not
                        // only after a tap.
                        this.dragOrigin = -1;
                        this.draggedButton = null;
                        this.pressedIndex = -1;
                        this.invalidate();
                    }
                }

                // Runs after every release, so any drag ends even when the finger is lifted
                // outside its button.
                this.dragOrigin = -1;
                this.draggedButton = null;
                break;
            default:
                // Other actions, such as extra pointers, go to the default View handling.
                handled = super.onTouchEvent(event);
                break;
        }

        return handled;
    }
}
