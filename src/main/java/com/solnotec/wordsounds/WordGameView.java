package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.solnotec.wordsounds.content.ContentItem;
import com.ixneren.common.android.AnimationPlayer;
import com.ixneren.common.android.BitmapTransformAnimation;
import com.ixneren.common.math.Interpolation;

import java.util.List;

/**
 * Game screen with three picture cards; the child taps the card whose word was spoken. Cards sit
 * in one row, indexed 0 to 2.
 */
public final class WordGameView extends BaseGameView {
	int answerIndex,				// The answer (index in answers[]).
		cellSize,					// Width and height of the card images.
		targetIndex;				// The card the user is asked for next (index in choices[]).

	float borderWidth,				// Width of the white frame of the cards.
		  cornerRadius;				// Corner radius of the cards.
	ContentItem[] answers,			// The items the user currently has to choose from.
				  choices;			// The items we can choose "the answer" from.
	AnimationPlayer flipEffects;	// Card reveal animations. See CardBuildTask.
	Bitmap[] cardImages;			// The card images. Null = Not built, leave space.
    Handler handler;				// Simple handler used to post delayed tasks. 
	float[] xPositions,				// Left/Top position of each card. 
			yPositions;
	Runnable speakRunnable;			// Speak current card. 

	private List<ContentItem> items;// Content list of the current package.
    private AnimationPlayer starEffects;	// Effects played when the user guesses right.
    private Paint m_fillPaint;		// Paint used to draw rounded rect behind images.
    private int m_pressedIndex;		// Currently pressed card index. -1 = None.
    
    private Bitmap m_starImage,
    m_promptImage,					// Bitmap of the spoken word. Has transparency for anim.
	  			   m_answerImage;			// Bitmap of the previous word. See m_promptImage.
		private RectF m_clipRect;		// Used to store rects.
    private float shadowOffset;		// Offset of the card shadow; a pressed card moves by it.

	private int m_promptX, m_promptY;	// Position of the spoken word / prev word bitmap.

	public WordGameView(Context context) {
		super(context);

		answers = new ContentItem[3];
		choices = new ContentItem[3];
		xPositions = new float[3];
		yPositions = new float[3];
		cardImages = new Bitmap[3];
		m_pressedIndex = -1;
		starEffects = new AnimationPlayer();
		flipEffects = new AnimationPlayer();
		m_answerImage = m_promptImage = null;
		m_fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_fillPaint.setStyle(Paint.Style.FILL);
		m_clipRect = new RectF();
		handler = new Handler();
		// Reads answers[answerIndex] when it runs, so after new cards are installed it speaks the
		// new target.
		speakRunnable = new Runnable() {
			public final void run() {				
				playItemSound(answers[answerIndex], settings.language);
			}
		};
		// Content list of the activity's current package.
		items = ((GameActivity)getContext()).getContentPackage().getItems();
	    // Needs the content list loaded first, since pickChoices() draws from items.
	    pickChoices();
	}


	@Override
	protected final void onSizeChanged (int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	
    	// Three cards take 90% of the width and the rest is split into four equal gaps. For w =
    	// 1000: cellSize 300, padding 25, left edges at 25, 350 and 675.
    	cellSize = (int)(0.3f * w);
    	cornerRadius = 0.2f * cellSize;
    	borderWidth = 0.03f * cellSize;
    	shadowOffset = borderWidth;
    	
    	float padding = (w - 3 * cellSize) / 4f,
    		  positionY = ((h - cellSize) / 2);
    	float offset = padding;
    	for (int i = 0; i < 3; ++i) {
    		xPositions[i] = offset;
    		yPositions[i] = positionY;
    		offset += cellSize + padding; 
    	}
    	// The label strip starts one padding below the cards, is 0.32 * cellSize tall, and is
    	// clipped to the view height, but kept at least one pixel tall.
    	if (settings.labelsEnabled) {
    		int paddedSize = (int)(cellSize * 3 + 2 * padding);
    		m_promptX = (int) xPositions[0];
    		m_promptY = (int)(yPositions[0] + cellSize + padding);
    		int height = Math.max(Math.min(m_promptY + (int)(0.32f * cellSize), h), m_promptY + 1);
    		m_promptImage = Bitmap.createBitmap(paddedSize, height - m_promptY, Bitmap.Config.ARGB_8888);
    		m_answerImage = Bitmap.createBitmap(paddedSize, height - m_promptY, Bitmap.Config.ARGB_8888);
    	}
    	// Clearing the images keeps onDraw from drawing cards of the old size while the task
    	// builds new ones.
    	for (int i = 0; i < 3; ++i) {
    		cardImages[i] = null;
    	}
    	
    	if (m_promptImage != null) {
    		drawLabel(m_promptImage, choices[targetIndex].getName(settings.language));
    	}
    	// Speaks automatically only on the first layout (oldw == 0), not on later resizes.
    	new CardBuildTask(this, false, oldw == 0 && settings.wordSoundsEnabled).execute();
	}
	
	
    /** Pick both the item the user has to find (targetIndex) and the candidate answers stored in 'choices'. */
    private void pickChoices() {
		// This loop ends only if items holds at least three entries that are pairwise distinct and
		// in different sound groups. With fewer, it never finishes.
		boolean isSame;
		for (int i = 0; i < 3; ++i) {
			do {
				ContentItem candidate = items.get((int)(Math.random() * items.size()));
				isSame = false;
				for (int ci = 0; ci < i; ++ci) {
					if (choices[ci] == candidate || choices[ci].isSameSoundGroup(candidate)) {
						isSame = true;
						break;
					}
				}
				if (isSame == false) {
					choices[i] = candidate; 
				}
				
			} while (isSame);
		}
		// Before any round, answers[] is all null, so this check cannot match on the first pick.
		targetIndex = (int)(Math.random() * 3);
		// Avoid asking for the same item twice in a row.
		if (choices[targetIndex] == answers[answerIndex]) {
			targetIndex = (targetIndex + 1) % 3;
		}
	}


    @Override
    protected final void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	int viewWidth = getWidth(), viewHeight = getHeight();
    	if (viewWidth != 0 && viewHeight != 0) {
    		// Let the flip animation run if existing.
    		if (flipEffects.animations.isEmpty() == false) {
    			m_clipRect.left = xPositions[0];
    			m_clipRect.top = yPositions[0];
    			m_clipRect.right = xPositions[2] + cellSize;
    			m_clipRect.bottom = yPositions[0] + cellSize;
    			canvas.save(Canvas.CLIP_SAVE_FLAG);
    			canvas.clipRect(m_clipRect);
    			flipEffects.draw(canvas, System.currentTimeMillis());
    			canvas.restore();

	    		// Keeps redrawing until the animation player is empty.
	    		invalidate();
    		}
    		if (flipEffects.animations.isEmpty()) {
    			for (int i = 0; i < 3; ++i) {
    				if (cardImages[i] == null) continue;
			
    				float offsetX = xPositions[i],
    					  offsetY = yPositions[i];
    				// A pressed card drops onto its shadow and is drawn without one, so it looks
    				// pushed in.
    				if (m_pressedIndex == i) {
    					offsetX += shadowOffset;
    					offsetY += shadowOffset;
    				} else {
		    			m_clipRect.left = offsetX;
		    			m_clipRect.top = offsetY;
		    			m_clipRect.right = m_clipRect.left + cellSize;
		    			m_clipRect.bottom = m_clipRect.top + cellSize;
    					m_clipRect.offset(shadowOffset, shadowOffset);
		    			m_fillPaint.setColor(0xc0000000);
		    			canvas.drawRoundRect(m_clipRect, cornerRadius, cornerRadius, m_fillPaint);
    				}
					canvas.drawBitmap(cardImages[i], offsetX, offsetY, null);
    			}
    		}
    		if (m_promptImage != null) {
    			// During the star effect the label is drawn by its fade animations instead.
    			if (starEffects.animations.isEmpty()) {
					canvas.drawBitmap(m_promptImage, m_promptX, m_promptY, null);
    			}
    		}
    		if (starEffects.animations.isEmpty() == false) {
    			starEffects.draw(canvas, System.currentTimeMillis());
	    		invalidate();
	    		
    			// Draws the label on the frame where the star effects run out, so it does not
    			// blink.
    			if (starEffects.animations.isEmpty() && m_promptImage != null) {
    				canvas.drawBitmap(m_promptImage, m_promptX, m_promptY, null);
    			}
    		}
    	}
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
    	final int action = event.getActionMasked();
        final float curX = event.getX(),
        			curY = event.getY();
        switch (action) {
	        case MotionEvent.ACTION_DOWN:
				// Presses are ignored while cards flip.
				if (flipEffects.animations.isEmpty()) {
					m_pressedIndex = cardIndexAt(curX, curY);
					if (m_pressedIndex >= 0) {
						getSoundManager().play(SoundEffect.CLICK);
					}
					invalidate();
				}
				return true;
	        case MotionEvent.ACTION_UP: {
				if (m_pressedIndex >= 0) {
					final int index = m_pressedIndex;
					if (index == answerIndex) {
						 
						releasePlayer();
						getSoundManager().play(SoundEffect.GOOD_GUESS);
						
				        // Read the card centre before pickChoices(), because the stars start from
				        // the tapped card.
				        float touchX = xPositions[index] + cellSize / 2,
				        	  touchY = yPositions[index] + cellSize / 2;
				        // Only choices[] and targetIndex change here. answers[] and answerIndex
				        // keep the old round until CardBuildTask installs the new one.
				        pickChoices(); // Decide on new choices!
						
						if (m_starImage == null) {
							m_starImage = BitmapFactory.decodeResource(getResources(), R.drawable.star);
						}
						
						long startTime = System.currentTimeMillis();
						long time = System.currentTimeMillis();
						long starDuration = 1000;
	    				int starInterval = 100;
	    				long endTime = time;

	    				float starSpread = 0.1f * cellSize;
	    				int pathSpread = 2 * cellSize;
	    				// Twenty stars start 100 ms apart and each lasts 1000 ms. The last one
	    				// ends about 1900 + 1000 = 2900 ms after the first starts.
	    				for (int i = 0; i < 20; ++i) {
	    					BitmapTransformAnimation curve = new BitmapTransformAnimation(m_starImage, time, (int)starDuration);
		    				// Sparkle around answer.
	    					float 
	    					  startX = touchX + Interpolation.interpolate(1, (float)Math.random(), -starSpread, starSpread),
	    					  startY = touchY + Interpolation.interpolate(1, (float)Math.random(), -starSpread, starSpread),
	    					  // Move out in random directions.
	    					  endX = touchX + Interpolation.interpolate(1, (float)Math.random(), -pathSpread, pathSpread),
	    					  endY = touchY + Interpolation.interpolate(1, (float)Math.random(), -pathSpread, pathSpread);
	    					  curve.setPosition(startX, startY, endX, endY);
		    				// Fade out.
	    					curve.setAlpha(1, 0.2f);
		    				// Randomly rotate.
		    				float rotationAmount = Interpolation.interpolate(1, (float)Math.random(), -180, 180);
		    				curve.rotationStart = 0;
		    				curve.rotationEnd = rotationAmount;
		    				starEffects.add(curve);
		    				endTime = time + starDuration;
		    				time += starInterval;
	    				}
	    				int animationDuration = (int)(endTime - startTime);
	    				if (m_promptImage != null) {
	    					long promptTime = System.currentTimeMillis();
	    					// Prev word fades out; next word fades in after a delay of 2000.
	    					drawLabel(m_answerImage, answers[answerIndex].getName(settings.language));
	    					drawLabel(m_promptImage, choices[targetIndex].getName(settings.language));
	    					
			    			int posX = m_promptX + m_promptImage.getWidth() / 2,
			    				posY = m_promptY + m_promptImage.getHeight() / 2,
	    						prevDuration = animationDuration - 1000 * 2;

	    					BitmapTransformAnimation curtain = new BitmapTransformAnimation(m_answerImage, promptTime, prevDuration);
	    					curtain.setPosition(posX, posY, posX, posY);
	    					curtain.setAlpha(1, 0);
	    					starEffects.add(curtain);
	    					
	    					BitmapTransformAnimation to = new BitmapTransformAnimation(m_promptImage, promptTime + 1000 * 2, animationDuration - 1000 * 2);
	    					to.setPosition(posX, posY, posX, posY);
	    					to.setAlpha(0, 1);
	    					starEffects.add(to);
	    				}
	    				// This is slow, spawn a thread!
	    				new CardBuildTask(this, true, settings.wordSoundsEnabled).execute();
	    				invalidate();
					} else {
						releasePlayer();
						getSoundManager().play(SoundEffect.BAD_GUESS);
						// Once again, guess!
						if (settings.wordSoundsEnabled) {
							// Repeats the word 300 ms after a wrong guess.
							handler.postDelayed(speakRunnable, 300);
						}
					}
					m_pressedIndex = -1;
					invalidate();
				}
	        } return true;
	        case MotionEvent.ACTION_MOVE: {
				if (m_pressedIndex >= 0) {
					// Sliding off the pressed card cancels the press, so lifting the finger there
					// counts as no guess.
					if (cardIndexAt(curX, curY) != m_pressedIndex) {
						// Moved off. Cancel card press.
						m_pressedIndex = -1;
						invalidate();
					}
				}
	        } return true;
	        default:
	        	return super.onTouchEvent(event);
        }
    }
	
    /** Reimplemented to store the current choices and the answer index in the bundle. */
	@Override
	final void saveState(Bundle b) {
		// Items are stored by their index in the content list. A missing item is stored as -1,
		// which the reading side rejects.
		b.putInt("i0", items.indexOf(answers[0]));
		b.putInt("i1", items.indexOf(answers[1]));
		b.putInt("i2", items.indexOf(answers[2]));
		b.putInt("ci", answerIndex);
		super.saveState(b);
	}
	
	/** Reimplemented to read the choices and the answer index back from the bundle. */
	@Override
	final void restoreState(Bundle b) {
		super.restoreState(b);
		if (b != null) {
			int i0 = b.getInt("i0", -1),
				i1 = b.getInt("i1", -1),
				i2 = b.getInt("i2", -1);
			// Restores only if all three indices are valid for the current list. Otherwise it
			// keeps the cards picked in the constructor.
			if (i0 >= 0 && i1 >= 0 && i2 >= 0 && i0 < items.size() && i1 < items.size() && i2 < items.size()) {
				choices[0] = items.get(i0);
				choices[1] = items.get(i1);
				choices[2] = items.get(i2);

				targetIndex =  b.getInt("ci");
			}
		}
	}


	/** Returns the index of the card of (x, y) or -1 if none. */
    private int cardIndexAt(float x, float y) {
    	// Cards do not overlap, so at most one can match.
    	int idx = -1;
    	for (int i = 0; i < 3; ++i) {
    		if (x >= xPositions[i] && x <= xPositions[i] + cellSize &&
    			y >= yPositions[i] && y <= yPositions[i] + cellSize) {
    			idx = i; break;
    		}
    	}
		return idx;
    }
}
