/*
 * Builds three card bitmaps for the owning WordGameView's current choices on a background thread,
 * then installs them on the UI thread. doInBackground draws each choice's random image scaled to
 * cover a square cell, clipped to a rounded rectangle and framed with a white stroke.
 * onPostExecute may queue staggered flip animations in owner.flipEffects, then copies choices and
 * targetIndex into the view's answers and answerIndex. The owner's choices, cellSize and
 * targetIndex must be set before execute.
 */
package com.solnotec.wordsounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.solnotec.wordsounds.content.ContentItem;
import com.ixneren.common.android.BitmapTransformAnimation;

final class CardBuildTask extends AsyncTask {
	private Bitmap[] m_bitmaps;
	private boolean m_animate;
	private boolean m_speakAfter;
	/*package*/ final WordGameView owner;


	@Override
	protected final Object doInBackground(Object[] unused) {
		// Render the card bitmaps of the new choices off the UI thread.
		Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
			  borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG),
		      matrixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
	    // SRC_IN keeps image pixels only where the red rounded rectangle was drawn, giving the
	    // picture the card's rounded shape.
	    matrixPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    matrixPaint.setFilterBitmap(true);

		RectF rect = new RectF();
		Matrix matrix = new Matrix();
    
		fillPaint.setColor(0xffff0000);
		borderPaint.setColor(0xffffffff);
		borderPaint.setStrokeWidth(owner.borderWidth);
    
		for (int i = 0; i < 3; ++i) {
			m_bitmaps[i] = Bitmap.createBitmap(owner.cellSize, owner.cellSize, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(m_bitmaps[i]);
			ContentItem item = owner.choices[i];
			Bitmap image = item.loadRandomImage(owner.getContext());
			// Without an image the bitmap stays fully transparent.
			if (image != null) {
				// The shorter side decides the scale, so the image covers the cell; a 400x300
				// image in a 120 cell scales by 0.4 to 160x120, and the extra width falls outside
				// the bitmap.
				float scale = (float)owner.cellSize / Math.min(image.getWidth(), image.getHeight());
				matrix.reset();
				matrix.postTranslate(-image.getWidth() / 2, -image.getHeight() / 2);
				matrix.postScale(scale, scale);
				matrix.postTranslate(owner.cellSize / 2, owner.cellSize / 2);
				rect.left = rect.top = 0;
				rect.right = rect.bottom = owner.cellSize;
				canvas.drawRoundRect(rect, owner.cornerRadius, owner.cornerRadius, fillPaint);
				canvas.drawBitmap(image, matrix, matrixPaint);
				// The stroke is centred on its path, so a half-width inset keeps the whole border
				// inside the bitmap.
				float inset = 0.5f * owner.borderWidth;
				rect.left += inset; 
				rect.right -= inset;
				rect.top += inset;
				rect.bottom -= inset;
				canvas.drawRoundRect(rect, owner.cornerRadius, owner.cornerRadius, borderPaint);
			}
		}
		return null;
	}


	@Override
	protected final void onPostExecute(Object unused) {
		long time = System.currentTimeMillis();
		int halfSize = owner.cellSize / 2,
			dismissTime = 1400,
			flipTime = 600;
		long startupTime = 0,
			 speakDelay = 0;
		// Flips only run when old card images exist to dismiss.
		if (m_animate && owner.cardImages[0] != null) {
			startupTime = time + dismissTime;
			speakDelay = dismissTime;
			long staggerTime = 400;
			for (int i = 0; i < 3; ++i) {
	    		float offsetX = owner.xPositions[i] + halfSize,
	    			  offsetY = owner.yPositions[i] + halfSize;
	    		// Card i starts i*400 ms later; holdTime is 800, 400 and 0 for cards 0, 1 and 2,
	    		// so the last card gets no hold clip.
	    		int stagger = (int)(i * staggerTime),
	    			holdTime = dismissTime - stagger - flipTime;
	    		BitmapTransformAnimation clip = new BitmapTransformAnimation(owner.cardImages[i], time,
        																 stagger + dismissTime);
	    		clip.setPosition(offsetX, offsetY, offsetX, offsetY);
		    	owner.flipEffects.add(clip);
		    	
	    		clip = new BitmapTransformAnimation(owner.cardImages[i], stagger + startupTime,
	    											flipTime);
	        	// The old card slides down one cell while the new one slides in from one cell
	        	// above.
	        	clip.setPosition(offsetX, offsetY, offsetX, offsetY + owner.cellSize);
		    	owner.flipEffects.add(clip);
		    	clip = new BitmapTransformAnimation(m_bitmaps[i], stagger + startupTime, flipTime);
	        	clip.setPosition(offsetX, offsetY - owner.cellSize, offsetX, offsetY);
		    	owner.flipEffects.add(clip);
		    	if (holdTime > 0) {
		    		clip = new BitmapTransformAnimation(m_bitmaps[i], stagger + startupTime + flipTime,
		    											holdTime);
		        	clip.setPosition(offsetX, offsetY, offsetX, offsetY);
	    			owner.flipEffects.add(clip);
	    		}
			}
		}
		// The new target becomes the answer only once its bitmaps are shown.
		owner.answerIndex = owner.targetIndex;
		for (int i = 0; i < 3; ++i) {
			owner.answers[i] = owner.choices[i];
			owner.cardImages[i] = m_bitmaps[i];
		}
		owner.invalidate();
		if (m_speakAfter) {
			// Removing first leaves at most one pending speak, delayed 1400 ms after a flip,
			// otherwise 0.
			owner.handler.removeCallbacks(owner.speakRunnable);
			owner.handler.postDelayed(owner.speakRunnable, speakDelay);
		}
	}
	
	
	public CardBuildTask(WordGameView owner, boolean animate, boolean speakAfter) {
		m_bitmaps = new Bitmap[3];
		this.owner = owner;
		m_animate = animate;
		m_speakAfter = speakAfter;
	}
}
