package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.solnotec.wordsounds.content.ContentItem;
import com.ixneren.common.math.Interpolation;

import java.util.List;

/**
 * Full-screen card browser. Swiping moves through items and wraps around at both ends.
 */
public final class CardPagerView extends BaseGameView implements GestureDetector.OnGestureListener {
	private List<ContentItem> items;

	private int currentIndex,		// The index in of the 'current' card, i.e. neither next nor prev card.
				direction,			// Direction of the swipe. 0, 1, or -1.
				pageOffset,			// Wrap-around counter of the list, passed to loadOffsetImage().
				restoredIndex,		// Current index restored from saved instance state.
				loadedIndex,		// The index of the currently loaded incomingImage. -1 = None.
				touchSlop;			// Swipe gesture start delay based on the device touch sensitivity.
	
	private float	incomingScale,	// Size modifier of the 'incomingImage'. Fit screen.
					scrollOffset,	// On user scroll this shows the offset to the used bitmaps.
					lastX, 			// Used to compute the distance moved by swipes.
					downX,			// The first touch position.
					currentScale;	// Size modifier of the 'currentImage'. Fit screen.
	
					
	private boolean needsScroll;	// If true we have just been created and are to run a nice anim.
	private Bitmap	incomingImage,	// Loaded image at 'loadedIndex', the card being swiped in.
					currentImage,	// Image of the card at 'currentIndex'.
					currentPrompt,	// Caption bitmap image matching 'currentImage'. 
					incomingPrompt;	// Caption bitmap image matching 'incomingImage'. 
	private Matrix matrix;
	
	private GestureDetector gestureDetector;
	private Scroller scroller;


	@Override
	protected final void onSizeChanged (int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	
    	if (w != 0 && h != 0) {
	    	if (settings.labelsEnabled) {
	    		// Recreate the two caption images.
	    		int minSize = Math.min(getWidth(), getHeight()),
	    			height = (int)(0.12f * minSize);
	    		currentPrompt = Bitmap.createBitmap(minSize, height, Bitmap.Config.ARGB_8888);
	    		incomingPrompt = Bitmap.createBitmap(minSize, height, Bitmap.Config.ARGB_8888);
	    	}
			currentIndex = loadedIndex = -1;
			currentImage = incomingImage = null;
			// loadCard loads into incomingImage. That image is then moved into the 'current' slot,
			// which onDraw shows as the centre card.
			loadCard(restoredIndex);
			currentImage = incomingImage;
	    	currentIndex = restoredIndex;
	    	currentScale = incomingScale;
			if (currentPrompt != null) {
		    	drawLabel(currentPrompt, items.get(currentIndex).getName(settings.language));
			}
			// Do some speaking.
			if (oldw == 0) {
				if (settings.wordSoundsEnabled) {
					new ItemSpeakTask(this).execute(new ContentItem[]{items.get(currentIndex)});
				}
				// Load and slide!
				needsScroll = true;
			}
    	}
	}
	
	
	public CardPagerView(Context context) {
		super(context);
		// Twice the system slop, so a small jitter does not start a swipe.
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;
		scrollOffset = downX = lastX = currentScale = 0;
		direction = pageOffset = restoredIndex = currentIndex = 0;
		currentImage = incomingPrompt = incomingImage = currentPrompt = null;
		loadedIndex = -1;
		matrix = new Matrix();
		items = ((GameActivity)getContext()).getContentPackage().getItems();
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(getContext(), this);
		gestureDetector.setIsLongpressEnabled(false);
	}


	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewWidth = getWidth(), viewHeight = getHeight();
		if (viewWidth == 0 || viewHeight == 0) {
			return;
		}
		
		// This is run when we are inserted in the hierarchy. needsScroll was set in onSizeChanged().
		// Run a scroller and update our position until it finishes.
		if (needsScroll) {
			// Slides the centre card in from the right edge to 0 over 1400 ms.
			scroller.startScroll(viewWidth, 0, -viewWidth, 0, 1400);
			needsScroll = false;
		}
	    if (scroller.computeScrollOffset()) {
	        scrollOffset = scroller.getCurrX();
	        invalidate();
	    }
	    if (currentImage != null) {
    		matrix.reset();
    		matrix.postTranslate(-currentImage.getWidth() / 2, -currentImage.getHeight() / 2);
    		matrix.postScale(currentScale, currentScale);
    		matrix.postTranslate(viewWidth / 2 + scrollOffset, viewHeight / 2);
    		canvas.drawBitmap(currentImage, matrix, null);
	    	
	    	if (currentPrompt != null) {
	    		float promptX = (viewWidth - currentPrompt.getWidth()) / 2 + scrollOffset,
	    			  promptY = (viewHeight - currentPrompt.getWidth()) / 2 + currentPrompt.getWidth() - currentPrompt.getHeight();
	    		canvas.drawBitmap(currentPrompt, promptX, promptY, null);
	    	}
	   	}
		if (scrollOffset != 0 && incomingImage != null) {
			matrix.reset();
			matrix.postTranslate(-incomingImage.getWidth() / 2, -incomingImage.getHeight() / 2);
			matrix.postScale(incomingScale, incomingScale);
			// The incoming card is drawn one view width to the side given by direction, next to
			// the centre card.
			matrix.postTranslate(viewWidth / 2 + scrollOffset + direction * viewWidth, viewHeight / 2);
			canvas.drawBitmap(incomingImage, matrix, null);
			
			if (incomingPrompt != null) {
				float promptX = (viewWidth - currentPrompt.getWidth()) / 2 + scrollOffset,
					  promptY = (viewHeight - currentPrompt.getWidth()) / 2 + currentPrompt.getWidth() - currentPrompt.getHeight();
				canvas.drawBitmap(incomingPrompt, promptX + direction * viewWidth, promptY, null);
			}
		}
	}
	
	
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
		// Give our detector a chance to handle this.
		gestureDetector.onTouchEvent(event);
    	int action = event.getActionMasked();
        float x = event.getX(), y = event.getY();
        switch (action) {
        	case MotionEvent.ACTION_DOWN:
        		lastX = x;
        		downX = x;
        		scrollOffset = 0;
        		direction = 0;
        		scroller.forceFinished(true);
        		invalidate();
        		return true;
        	case MotionEvent.ACTION_MOVE:
        		if (direction != 0) {
	        		float dx = (x - lastX);
	        		if (dx > 1 || dx < -1) {
	        			// Clamp scroll amount +/- width.
	        	        scrollOffset = Interpolation.clamp(scrollOffset + dx, -getWidth(), (float)getWidth());
	        	        // The offset changed sign against the current direction, so the user is
	        	        // now dragging toward the other neighbour.
	        	        if ((scrollOffset > 0 && direction > 0) || (scrollOffset < 0 && direction < 0)) {
	        	        	// Crossed the current item; load the neighbour on the other side.
	        	        	direction = -direction;
	        	        	int newIndex = currentIndex + direction;
	        	        	if (newIndex < 0) {
	        	        		--pageOffset;
	        	        		newIndex = items.size() - 1;
	        	        	} else if (newIndex >= items.size()) {
	        	        		++pageOffset;
	        	        		newIndex = 0;
	        	        	}
	    	        		loadCard(newIndex);
	        	        }
	    	    		invalidate();
	        		}
        		} else if (Math.abs(x - downX) > touchSlop) {
        			// Dragging right shows the previous item (-1). Dragging left shows the next
        			// one (+1).
        			direction = x > downX ? -1 : 1;
        			int newIndex = currentIndex + direction;
        			// Wrapping past either end changes pageOffset, which is passed to
        			// loadOffsetImage().
        			if (newIndex < 0) {
        				--pageOffset;
        				newIndex = items.size() - 1;
        			} else if (newIndex >= items.size()) {
        				++pageOffset;
        				newIndex = 0;
        			}
	        		loadCard(newIndex);
        		}
        		lastX = x;
        		break;
        	case MotionEvent.ACTION_CANCEL:
		        trySettle(false);
        		break;
	        case MotionEvent.ACTION_UP:
		        trySettle(true);
        		break;
        }
        return super.onTouchEvent(event);
    }
    
    
    @Override
    public final boolean onDown(MotionEvent event) {
    	return false;
    }


	@Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	if (incomingImage != null) {
	    	// A slow fling dismisses only past one fifth of the width. A fast one dismisses if it
	    	// moves the way the card was dragged.
	    	if (Math.abs(velocityX) < 30) {
	    		animateSwipe(Math.abs(scrollOffset) >= getWidth() / 5);
	    	} else {
	    		animateSwipe((velocityX > 0 && scrollOffset > 0) || (velocityX < 0 && scrollOffset < 0));
	    	}
    	}
        return true;
    }


    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	// Unneeded. Handled in onTouchEvent().
        return false;
    }


    @Override
    public final void onLongPress(MotionEvent eEnd) {
    	// Long press is disabled.
    }
    
    
    @Override
    public final void onShowPress(MotionEvent e) {
    	// Unneeded.
    }


    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
    	// Unneeded.
        return false;
    }


  	/** Reimplemented to store the current position in the bundle. */
	@Override
	final void saveState(Bundle b) {
		b.putInt("pos", currentIndex);
		super.saveState(b);
	}
	

	@Override
	final void restoreState(Bundle b) {
		restoredIndex = b.getInt("pos", 0);
		super.restoreState(b);
	}

    
	private void loadCard(int index) {
		// Reuses the centre card's bitmap and scale when the neighbour wraps to the same index,
		// such as in a one-item list.
		if (index != loadedIndex || incomingImage == null) {
			// Should we reuse a image?
			if (index == currentIndex && currentImage != null) {
				incomingImage = currentImage;
				loadedIndex = currentIndex;
				incomingScale = currentScale;
				if (incomingPrompt != null) {
					drawLabel(incomingPrompt, items.get(index).getName(settings.language));
				}
			} else {
				incomingImage = items.get(index).loadOffsetImage(getContext(), pageOffset);
				if (incomingImage != null) {
		    		// Scale to fit the view.
		    		int viewSize = Math.min(getWidth(), getHeight()),
		    			imageSize = Math.max(incomingImage.getWidth(), incomingImage.getHeight());
					// Fits the longer image side to the shorter view side, so the whole picture
					// shows.
					incomingScale = (float)viewSize / (float)imageSize;
					
					loadedIndex = index;
					if (incomingPrompt != null) {
						drawLabel(incomingPrompt, items.get(index).getName(settings.language));
					}
				}
			}
		}
	}
	

	private void trySettle(boolean tryDismiss) {
		// Does nothing while a scroll is still running, for example after onFling already started
		// a settle.
		if (scroller.isFinished()) {
			if (tryDismiss && Math.abs(scrollOffset) >= getWidth() / 5) {
				tryDismiss = true;
			} else {
				tryDismiss = false;
			}
			animateSwipe(tryDismiss);
		}
	}
    

	private void animateSwipe(boolean dismiss) {
    	if (!dismiss) {
	        scroller.startScroll((int)scrollOffset, 0, (int)-scrollOffset, 0);
    	} else {
			// Swaps the incoming card into the centre, with its label, index and scale.
			Bitmap swapIt = currentImage;
			currentImage = incomingImage;
			incomingImage = swapIt;
			swapIt = currentPrompt;
			currentPrompt = incomingPrompt;
			incomingPrompt = swapIt;
			
			int newIndex = currentIndex;
			currentIndex = loadedIndex;
			loadedIndex = newIndex;
			
			float swapScale = currentScale;
			currentScale = incomingScale;
			incomingScale = swapScale;
			
			direction = -direction;
			// Shifts the offset by one width so nothing jumps on screen. It then scrolls back to 0
			// over 800 ms.
			if (direction == 1) {
				scrollOffset -= getWidth();
			} else {
				scrollOffset += getWidth();
			}
	        scroller.startScroll((int)scrollOffset, 0, (int)-scrollOffset, 0, 800);
	        
			// Do some speaking.
			if (settings.wordSoundsEnabled) {
				new ItemSpeakTask(this).execute(new ContentItem[]{items.get(currentIndex)});
			}
    	}
        invalidate();
    }
}
