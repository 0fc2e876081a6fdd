/*
 * Shows a horizontally scrolling grid of cards, one CarouselCard for each ContentItem in the
 * activity's package. Drags, flings and releases move scrollX and snap it to whole columns.
 * Tapping a card flips it over to a random image of its item and zooms that image to the centre.
 * It can also show a name bar, play the item's sound and schedule a close after 8 seconds. Closing
 * runs the zoom and flip in reverse. All animations go through an AnimationPlayer drawn in onDraw,
 * and cards cannot be picked while an image is open or any animation is running.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.solnotec.wordsounds.content.ContentItem;
import com.solnotec.wordsounds.content.ContentPackage;
import com.ixneren.common.android.AnimationPlayer;
import com.ixneren.common.android.BitmapTransformAnimation;
import com.ixneren.common.math.FloatMath;
import com.ixneren.common.math.Interpolation;

import java.util.ArrayList;
import java.util.List;

public final class CarouselView 
		extends BaseGameView 
		implements GestureDetector.OnGestureListener {

	private List<CarouselCard> cards = new ArrayList<CarouselCard>();
	/**
	 * Horizontal offset added to every card's left edge; dragging keeps it between minScrollX and
	 * maxScrollX.
	 */
	private float scrollX;
	private int minScrollX;
	private int maxScrollX;
	/**
	 * Index of the card under the last down touch, or -1; that card is drawn highlighted and is
	 * the one a tap opens.
	 */
	private int pressedIndex;
	private int cellSize;
	private int cellGap;
	private int columns;
	private int visibleColumns;
	private int leftMargin;
	private int topOffset;
	/**
	 * Cell size plus gap, the distance between the origins of neighbouring cards.
	 */
	private int cellStride;
	private Paint cardBackPaint;
	private Paint selectedPaint;
	private Paint borderPaint;
	private RectF cardRect;
	private Handler handler;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	/**
	 * Icons keyed by icon path; onSizeChanged sizes the cache to hold the visible rows plus two
	 * spare columns.
	 */
	private LruCache<String, ScaledIcon> iconCache;
	private Matrix matrix;
	private AnimationPlayer animations;
	/**
	 * Set when a close is queued; when the animations finish, onDraw redraws the card once and
	 * resets flippingIndex.
	 */
	private boolean flipPending;
	/**
	 * The card being animated, or -1; the normal draw pass skips it so only the animated copy
	 * shows.
	 */
	private int flippingIndex;
	/**
	 * Offscreen copy of the tapped card's face, used as the card side of the flip animations.
	 */
	private Bitmap flipBitmap;
	private Canvas flipCanvas;
	private Bitmap zoomedImage;
	private Bitmap infoBar;
	private int infoX;
	private int infoY;
	private Bitmap closeButton;
	private float zoomScale;
	private int imageSize;
	private int closeX;
	private int closeY;
	
	
	public CarouselView(Context context) {
		super(context);
		scrollX = 0;
		maxScrollX = minScrollX = 0;
		pressedIndex = -1;
		cardBackPaint = new Paint();
		selectedPaint = new Paint();
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cardRect = new RectF();
		handler = new Handler();
		matrix = new Matrix();
		animations = new AnimationPlayer();
		flipPending = false;
		flippingIndex = -1;
		infoBar = null;
		
		// Cards are loaded before any size is known; positions are assigned later in
		// onSizeChanged.
		loadCards();
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(getContext(), this);
		gestureDetector.setIsLongpressEnabled(false);
		
		if (getGameSettings().useCloseButton) {
			// The close button is decoded only when this setting is on, and every path that uses
			// it checks the same setting.
			closeButton = BitmapFactory.decodeResource(getResources(), R.drawable.btn_close);
		}
	}
	
	@Override
	protected final void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		
		cellSize = (int) getResources().getDimension(Dimen.game_icon_size);
		cellGap = (int)(cellSize * .2f);
		// The column count is first estimated from the nominal icon size with 20% gaps, rounding
		// up fractions of .6 or more. For example, width 1000 and icon size 100 give gap 20 and
		// (int)(0.4 + 980/120) = 8.
		visibleColumns = (int) (.4f + (float) (width - cellGap) / (float) (cellSize + cellGap));
		// The cell size is then recomputed so that the cells plus visibleColumns+3 gaps fill the
		// width, e.g. (1000 - 11*20)/8 = 97. The gap stays based on the nominal size.
		cellSize = (width - (visibleColumns + 3) * cellGap) / visibleColumns;
		cellStride = cellSize + cellGap;
		leftMargin = cellGap * 2;
		
		// Counts the whole strides that fit after one leading gap, e.g. height 600 and stride 117
		// give 580/117 = 4 rows.
		int rows = (height - cellGap) / cellStride;
		// FloatMath.round rounds any fraction up, so with an uneven split the last column is the
		// short one and every card fits in the rows.
		columns = FloatMath.round((float) cards.size() / rows);
		
		// Centres the block of rows vertically; with the numbers above, (600 - 468 + 20)/2 = 76.
		topOffset = (height - rows * cellStride + cellGap) / 2;
		// Holds the visible rows times two extra columns, e.g. 4 * (8 + 2) = 40 icons.
		iconCache = new LruCache<String, ScaledIcon>(rows * (visibleColumns + 2));
		
		flipBitmap = Bitmap.createBitmap(cellSize, cellSize, Bitmap.Config.ARGB_8888); 
		flipCanvas = new Canvas(flipBitmap);

		// The zoomed image box is 96% of the shorter side, rounded down to an even number by
		// clearing the low bit, e.g. 593 gives 569, then 568.
		imageSize = (int)(0.96f * Math.min(getWidth(), getHeight()));
		imageSize &= ~(0x01);
		
		// Layout needs columns, cellStride, topOffset and leftMargin from above, and it resets the
		// scroll position.
		layoutCards();
		
		cardBackPaint.setColor(0xFFF4F5F6);
		cardBackPaint.setStyle(Style.FILL);
		
		selectedPaint.setColor(0xFFFFCC00);
		selectedPaint.setStyle(Style.FILL);
		
		borderPaint.setColor(0xFF55585A);
		borderPaint.setStyle(Style.STROKE);
		borderPaint.setStrokeWidth(getResources().getDimension(Dimen.game_icon_stroke));
		
		if (settings.labelsEnabled) {
			// The name bar is 12% as tall as the image box, sits inside its bottom edge and is
			// centred horizontally.
			infoBar = Bitmap.createBitmap(imageSize, (int)(imageSize * 0.12f), Bitmap.Config.ARGB_8888);
			infoX = (width - imageSize) / 2;
			infoY = (height - imageSize) / 2 + imageSize - infoBar.getHeight();
		}
	}

	private void loadCards() {
		cards.clear();
		ContentPackage pack = ((GameActivity)getContext()).getContentPackage();
		for (ContentItem item : pack.getItems()) {
			cards.add(new CarouselCard(item));
		}
	}
	
	/**
	 * Cards fill row by row, so index i goes to row i/columns and column i%columns. maxScrollX of
	 * half the width lets the grid be pulled right until its left edge passes the centre, and
	 * minScrollX lets its right end pass the centre the other way. snapPosition then pulls the
	 * grid back to a column boundary.
	 */
	private void layoutCards() {
		for (int i = 0; i < cards.size(); i++) {
			CarouselCard card = cards.get(i);
			int row = i / columns;
			int col = i % columns;
			card.left = leftMargin + col * cellStride;
			card.top = topOffset + row * cellStride;
		}
		
		scrollX = 0;
		maxScrollX = getWidth() / 2;
		minScrollX = getWidth() / 2 - columns * cellStride - 3 * cellGap;
	}
	
	
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		
		// While the scroller runs, its current x replaces scrollX and another frame is requested.
		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
			invalidate();
		}
		
		for (int i = 0; i < cards.size(); i++) {
			boolean isSelected = (i == pressedIndex);
			if (i != flippingIndex) {
				drawCard(canvas, cards.get(i), isSelected);
			}
		}
		
		final long time = System.currentTimeMillis();
		if (!animations.animations.isEmpty()) {
			animations.draw(canvas, time);
			// When the last animation of a close ends, the card is drawn once here and the flip
			// state is cleared, so the next frame draws it in the normal pass.
			if (animations.animations.isEmpty()) {			
				if (flippingIndex >= 0 && flipPending) {
					drawCard(canvas, cards.get(flippingIndex), false);
					flipPending = false;
					flippingIndex = -1;
				}
			}
			invalidate();
		}
		
		// The still zoomed image appears only after all opening animations finish; the matrix
		// centres the bitmap on the origin, scales it by zoomScale and moves it to the view
		// centre.
		if (zoomedImage != null && animations.animations.isEmpty()) {
			matrix.reset();
			matrix.postTranslate(-zoomedImage.getWidth() / 2, -zoomedImage.getHeight() / 2);
			matrix.postScale(zoomScale, zoomScale);
			matrix.postTranslate(getWidth() / 2, getHeight() / 2);
			canvas.drawBitmap(zoomedImage, matrix, null);
			
			if (closeButton != null) {
				canvas.drawBitmap(closeButton, closeX, closeY, null);
			}
			
			if (infoBar != null) {
				canvas.drawBitmap(infoBar, infoX, infoY, null);
			}
 		}
	}

	private void drawCard(Canvas canvas, CarouselCard card, boolean selected) {
		cardRect.left = card.left;
		cardRect.top = card.top;
		cardRect.left += scrollX;
		cardRect.right = cardRect.left + cellSize;
		cardRect.bottom = cardRect.top + cellSize;
		
		// Cards fully off screen are skipped, and so are their icon loads.
		if (cardRect.left <= getWidth() && cardRect.top <= getHeight() 
			&& cardRect.right >= 0 && cardRect.bottom >= 0) {
			
			if (selected) {
				canvas.drawRoundRect(cardRect, cellGap, cellGap, selectedPaint);
			} else {
				canvas.drawRoundRect(cardRect, cellGap, cellGap, cardBackPaint);
			}
			
			canvas.drawRoundRect(cardRect, cellGap, cellGap, borderPaint);
			
			ScaledIcon si = getCardIcon(card);
			Bitmap icon = si.icon;
			matrix.reset();
			matrix.postTranslate(-icon.getWidth() / 2, -icon.getHeight() / 2);
			matrix.postScale(si.scale, si.scale);
			matrix.postTranslate(cardRect.centerX(), cardRect.centerY());
			
			canvas.drawBitmap(icon, matrix, null);
		}
	}

	private ScaledIcon getCardIcon(CarouselCard card) {
		ScaledIcon si = iconCache.get(card.item.getIconPath());
		if (si == null) {
			Bitmap icon = card.item.loadIcon(getContext());
			// The scale fits the icon's longer side into 90% of the cell, e.g. a 200x100 icon in a
			// 97 px cell gets 97/200 * 0.9 = 0.4365.
			float scale = (float) cellSize / (float) Math.max(icon.getWidth(), icon.getHeight());
			scale *= 0.9f;
			
			si = new ScaledIcon(icon, scale);
			iconCache.put(card.item.getIconPath(), si);
		}
		return si;
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
    	boolean consumed = gestureDetector.onTouchEvent(event);

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP: {
				// On release, if no fling is running, the grid scrolls from where it is to the
				// nearest snap column; a fling already ends on a snapped column through onFling.
				if (scroller.isFinished()) {
					int sx = (int) (snapPosition(scrollX) - scrollX);
					scroller.startScroll((int)scrollX, 0, sx, 0);
					invalidate();
				}
				consumed = true;
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				// A cancel is handled like a release, so a cancelled drag still snaps.
				if (scroller.isFinished()) {
					int sx = (int) (snapPosition(scrollX) - scrollX);
					scroller.startScroll((int)scrollX, 0, sx, 0);
					invalidate();
				}
				consumed = true;
				break;
			}
		}

		if (!consumed) {
			return super.onTouchEvent(event);
		} else {
			return true;
		}
	}
	
	/**
	 * Turns an offset into a column count (each column is -cellStride), rounds half away from zero
	 * and clamps to 0..columns-visibleColumns, then returns that column's offset. With stride 117,
	 * x = -180 gives 1.54 + 0.5, which is 2, so the result is -234; x = 50 gives 0. The max is
	 * applied last, so a grid narrower than the screen snaps to 0.
	 */
	private int snapPosition(float x) {
		float col = -x / (float)cellStride;
		col += col > 0 ? .5f: -.5f; 
		col = (int)col;
		col = Math.min(col, columns - visibleColumns);
		col = Math.max(col, 0);
		x = -(col * cellStride);
		return (int)x;
	}

	private void closeZoom(boolean fast) {
		// Acts only while an image is open and a card is recorded. It queues three animations: the
		// image shrinks back to the card, then turns edge-on from 0 to 90 degrees, then the saved
		// card face turns back from -90 to 0. The fast close halves each step, to 200, 150 and 150
		// ms. Clearing zoomedImage ends the still draw, and flipPending lets onDraw restore the
		// card.
		if (zoomedImage != null && flippingIndex >= 0) {
			flipPending = true;
			CarouselCard card = cards.get(flippingIndex);
			final long time = System.currentTimeMillis();
			
			float cardX = card.left + scrollX + cellSize / 2;
			// No scrollX term is needed because scrolling is only horizontal.
			float cardY = card.top + cellSize / 2;
			float cardScale = (float) cellSize / Math.max(zoomedImage.getWidth(), zoomedImage.getHeight());
			
			int zoomDuration = 400;
			int flipDuration = 300;
			
			if (fast) {
				zoomDuration *= .5f;
				flipDuration *= .5f;
			}
			
			BitmapTransformAnimation zoomOut = new BitmapTransformAnimation(zoomedImage, time, zoomDuration);
			zoomOut.setPosition(getWidth() / 2, getHeight() / 2, cardX, cardY);
			zoomOut.setScale(zoomScale, cardScale);
			animations.add(zoomOut);
			
			BitmapTransformAnimation flip = new BitmapTransformAnimation(zoomedImage, time + zoomDuration, flipDuration);
			flip.setFlip(0, 90);
			flip.setPosition(cardX, cardY, cardX, cardY);
			flip.setScale(cardScale, cardScale);
			animations.add(flip);
			
			BitmapTransformAnimation backFlip = new BitmapTransformAnimation(flipBitmap, time + zoomDuration + flipDuration, flipDuration);
			backFlip.setFlip(-90, 0);
			backFlip.setPosition(cardX, cardY, cardX, cardY);
			animations.add(backFlip);
			
			zoomedImage = null;
			
			invalidate();
		}
	}
	
	@Override
	public final boolean onDown(MotionEvent e) {
		//Touching down
		
		float x = e.getX();
		float y = e.getY();

		// With no image open and no animation, each card is hit-tested at its scrolled position.
		// The first match becomes pressedIndex and a miss clears it. Any running scroll or fling
		// is stopped so the grid stays under the finger.
		if (zoomedImage == null && animations.animations.isEmpty()) {
			int i = 0;
			for (; i < cards.size(); i++) {
				CarouselCard card = cards.get(i);
				float left = card.left;
				float top = card.top;
				left += scrollX;
				if (x >= left && y >= top && x < left + cellSize && y < top + cellSize) {
					break;
				}
			}
			if (i < cards.size()) {
				pressedIndex = i;
			} else {
				pressedIndex = -1;
			}
			scroller.forceFinished(true);
			invalidate();
		} else {
			boolean outside = false;
			// While an image is open or animating, with the close button on, a touch inside the
			// button's bounds closes it, but only after all animations finish.
			if (getGameSettings().useCloseButton) {
				outside = x >= closeX && y >= closeY && x <= closeX + closeButton.getWidth() && y <= closeY + closeButton.getHeight() && animations.animations.isEmpty();
			} else {		
				float r = 0.45f * Math.min(getWidth(), getHeight());
				// Without the button, a touch outside the central square of side 0.9 times the
				// shorter edge closes the image.
				outside = !(x > getWidth() / 2 - r && x < getWidth() / 2 + r && y > getHeight() / 2 - r && y < getHeight() / 2 + r);
			}
			
			if (outside) {
				// Cancelling the pending auto-close keeps it from firing later against an image
				// opened after this one; the item sound is stopped too.
				handler.removeCallbacks(hideRunnable);
				closeZoom(true);
				releasePlayer();
			}
		}
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling runs within the scroll limits; its end point is then moved to the nearest snap
		// column so it settles on a column boundary.
		scroller.fling((int)scrollX, 0, (int)velocityX, 0, minScrollX, 0, maxScrollX, 0);
		int scrollDestination = snapPosition(scroller.getFinalX());
		scroller.setFinalX(scrollDestination);
		invalidate();
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		//do nothing
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		if (zoomedImage == null && animations.animations.isEmpty()) {
			// Dragging clears the press highlight, so the card is no longer shown selected.
			if (pressedIndex >= 0) {
				pressedIndex = -1;
				invalidate();
			}
			
			float dx = -distanceX;
			
			// Within half a screen width of a limit, movement toward that limit is scaled by a
			// factor from Interpolation.interpolate based on the distance left. Steps of 1 px or
			// less are ignored, and the result is clamped to the limits.
			float halfPad = getWidth() / 2;
			if (dx > 0 && scrollX > maxScrollX - halfPad) {
				dx *= Interpolation.interpolate(halfPad, maxScrollX - scrollX, 0, 1);
			} else if (dx < 0 && scrollX < minScrollX + halfPad) {
				dx *= Interpolation.interpolate(halfPad, scrollX - minScrollX, 0, 1);
			}
			
			if (dx > 1f || dx < -1f) {
				scrollX += dx;
				scrollX = Interpolation.clamp(scrollX, minScrollX, maxScrollX);
				invalidate();
			}
		}
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}
	/**
	 * The auto-close posted 8 seconds after a card opens; it uses the slower close timing.
	 */
	private Runnable hideRunnable = new Runnable() {
		public final void run() {
			closeZoom(false);
		}};
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		//Touch up gesture on screen

		if (zoomedImage == null && animations.animations.isEmpty()) {
			if (pressedIndex >= 0) {
				// Records the tapped card as flipping and paints its unselected face into
				// flipBitmap for the opening flip.
				int i = pressedIndex;
				flipPending = false;
				flippingIndex = i;
				CarouselCard card = cards.get(i);
				
				//draw selected card on flip
				flipBitmap.eraseColor(Color.TRANSPARENT);
				cardRect.left = 0;
				cardRect.top = 0;
				cardRect.right = cardRect.left + cellSize;
				cardRect.bottom = cardRect.top + cellSize;
				
				flipCanvas.drawRoundRect(cardRect, cellGap, cellGap, cardBackPaint);
				flipCanvas.drawRoundRect(cardRect, cellGap, cellGap, borderPaint);
				
				ScaledIcon si = getCardIcon(card);
				Bitmap icon = si.icon;
				matrix.reset();
				matrix.postTranslate(-icon.getWidth() / 2, -icon.getHeight() / 2);
				matrix.postScale(si.scale, si.scale);
				matrix.postTranslate(cardRect.centerX(), cardRect.centerY());
				
				flipCanvas.drawBitmap(icon, matrix, null);
				
				zoomedImage = card.item.loadRandomImage(getContext());
				// If the item gives no image, nothing animates and only the press is cleared.
				if (zoomedImage != null) {
					// zoomScale fits the image's longer side into imageSize, e.g. a 1024 px side
					// in a 568 px box gives 0.5547.
					zoomScale = (float)imageSize / Math.max(zoomedImage.getWidth(), zoomedImage.getHeight());
					if (getGameSettings().useCloseButton) {
						// Places the close button at the scaled image's top-right corner, inside
						// its bounds.
						closeX = getWidth() / 2 + (int)(zoomedImage.getWidth() * zoomScale / 2) - closeButton.getWidth();
						closeY = getHeight() / 2 - (int)(zoomedImage.getHeight() * zoomScale / 2);
					}
					
					if (infoBar != null) {
						drawLabel(infoBar, card.item.getName(settings.language));
					}
					
					// In the opening sequence the card face turns edge-on over 200 ms, then the
					// image turns in from -90 degrees at card scale over 200 ms. The image then
					// zooms to the centre over 300 ms while the name bar slides up from below the
					// view.
					final long time = System.currentTimeMillis();
					BitmapTransformAnimation scalePrep = new BitmapTransformAnimation(flipBitmap, time, 200);
					scalePrep.setFlip(0, 90);
					
					float cardX = card.left + scrollX + cellSize / 2;
					float cardY = card.top + cellSize / 2;
					scalePrep.setPosition(cardX, cardY, cardX, cardY);
					animations.add(scalePrep);
					
					BitmapTransformAnimation flip = new BitmapTransformAnimation(zoomedImage, time + 200, 200);
					flip.setFlip(-90, 0);
					flip.setPosition(cardX, cardY, cardX, cardY);
					float cardScale = (float) cellSize / Math.max(zoomedImage.getWidth(), zoomedImage.getHeight());
					flip.setScale(cardScale, cardScale);			
					animations.add(flip);
					
					BitmapTransformAnimation zoom = new BitmapTransformAnimation(zoomedImage, time + 400, 300);		
					zoom.setPosition(cardX, cardY, getWidth() / 2, getHeight() / 2);
					zoom.setScale(cardScale, zoomScale);	
					animations.add(zoom);
					
					if (infoBar != null) {
						BitmapTransformAnimation infoAnim = new BitmapTransformAnimation(infoBar, time + 400, 300);		
						infoAnim.setPosition(getWidth() / 2, getHeight() + infoBar.getHeight(), getWidth() / 2, infoY + infoBar.getHeight() / 2);
						animations.add(infoAnim);
					}
					
					invalidate();
					
					if (settings.wordSoundsEnabled) {
						// The sound loads and plays on an AsyncTask, so loading does not hold up
						// the animation.
						new PlaySoundTask(this).execute(new ContentItem[]{card.item});
					}
					
					handler.postDelayed(hideRunnable, 8000);
				}
				pressedIndex = -1;
				invalidate();
			}
		}
		
		return true;
	}
}
