/*
 * Draws the main menu as bitmap buttons and turns touches on them into index callbacks.
 * onSizeChanged lays out every button from the view size, rebuilds the list that onDraw paints and
 * onTouchEvent hit-tests, and places the content-package icon and language flag over their buttons
 * with matrices. A press is tracked from down to up: leaving the button cancels it, and lifting on
 * it passes the button index to the IndexListener. The upgrade button is neither drawn nor hit
 * once settings report a purchase.
 */
package com.solnotec.learnwords;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnotec.wordsounds.AppPrefs;
import com.solnotec.wordsounds.SoundEffect;
import com.solnotec.wordsounds.SoundManager;
import com.ixneren.common.android.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

public class MainView extends View {
	
	private AppPrefs settings;
	
	/**
	 * Order matters: on touch-down the first entry containing the point is the one pressed.
	 */
	List<Sprite> buttons = new ArrayList<Sprite>();
	/**
	 * The sprite under the current press, or null; cleared on up, on cancel, on moving off the
	 * sprite and on relayout.
	 */
	Sprite pressedButton = null;
	private Bitmap languageIcon;


	private int pressOffset;


	private IndexListener buttonClickListener;
	
	Sprite packageButton = null;
	Sprite upgradeButton = null;
	private Bitmap contentPackageIcon;
	private Matrix packageIconMatrix = new Matrix();

	Sprite languageButton = null;
	private Matrix languageMatrix = new Matrix();
	
	private Matrix drawMatrix = new Matrix();
	

	public MainView(Context context) {
		super(context);
		initSettings(context);
	}


	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings(context);
	}


	public MainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSettings(context);
	}
	
	private void initSettings(Context context) {
	    this.settings = AppPrefs.getInstance(context);
	}


	public void setOnButtonClickListener(IndexListener onClickListener) {
		this.buttonClickListener = onClickListener;
	}
	
	/**
	 * May be called before the first layout: the matrix update is then skipped because
	 * packageButton is null, and it is computed at the end of onSizeChanged.
	 */
	public void setContentPackageIcon(Bitmap bitmap) {
		this.contentPackageIcon = bitmap;
		updatePackageIconMatrix();
		invalidate();
	}
	
	public void setLanguage(int resId) {
		this.languageIcon = BitmapHelper.loadBitmap(getResources(), resId);
		updateLanguageMatrix();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// A zero dimension leaves the previous layout in place.
		if (w == 0 || h == 0) {
			return;
		}
		
		// Shift of 0.5% of the height for a pressed button, e.g. 3 px at a height of 600.
		pressOffset = (int) (h * 0.005f);
		
		// The old sprites are dropped and any press that refers to them is forgotten, since hit
		// areas change with the size.
		buttons.clear();
		pressedButton = null;
				
		final int bigButtonTop = (int) (h* 0.08f);
		
		final int smallButtonSize = (int) (w * 0.25f);
		final int bigButtonSize = Math.min((int)(h* 0.3f), smallButtonSize);
		// Example for 1000 x 600: big buttons are min(180, 250) = 180 px wide, 48 px from the top;
		// the gap is min((1000 - 540 - 160) / 2, 60) = 60, so the three big buttons sit at x =
		// 170, 410 and 650.
		final int gap = Math.min((int) (w - bigButtonSize * 3 - w * 0.16) / 2, bigButtonSize / 3);

		Bitmap bitmapSlide = BitmapHelper.loadBitmapScaledToWidth(getResources(), R.drawable.btn_slide, bigButtonSize);
		Bitmap bitmapGallery = BitmapHelper.loadBitmapScaledToWidth(getResources(), R.drawable.btn_gallery, bigButtonSize);
		Bitmap bitmapGame = BitmapHelper.loadBitmapScaledToWidth(getResources(), R.drawable.btn_game, bigButtonSize);
		
		
		int bigButtonsXStart = (w - bigButtonSize)/2;
		buttons.add(new Sprite(this, BUTTON_SLIDE, bitmapSlide,  bigButtonsXStart - gap - bigButtonSize, bigButtonTop));
		buttons.add(new Sprite(this, BUTTON_GALLERY, bitmapGallery, bigButtonsXStart, bigButtonTop));
		buttons.add(new Sprite(this, BUTTON_SCRAMBLE, bitmapGame, bigButtonsXStart + bigButtonSize + gap, bigButtonTop));
		

		// The package button is 35% of the height tall, centred horizontally, directly below the
		// big buttons (y = 228 in the example).
		Bitmap bitmapPack = BitmapHelper.loadBitmapScaledToHeight(getResources(), (int) (h* 0.35f));
		int packageButtonLeft = (w - bitmapPack.getWidth())/2;
		packageButton = new Sprite(this, BUTTON_CONTENT_PACKAGE, bitmapPack, packageButtonLeft, bigButtonTop + bigButtonSize);
		buttons.add(packageButton);

		int smallButtonHeight = (int) (h * 0.2f);
		// The width is 1.7 times 20% of the height, capped at a quarter of the width: 204 px in
		// the example, giving upgrade at x = 398, about at 134 and language at 662. All three
		// share the top that puts the upgrade bitmap's bottom at 95% of the height.
		int smallButtonWidth = (int) (smallButtonHeight * 1.7f);
		smallButtonWidth = Math.min(smallButtonSize, smallButtonWidth);
		Bitmap bitmapUpgrade = BitmapHelper.loadBitmapScaledToWidth(getResources(), R.drawable.btn_upgrade, smallButtonWidth);
		int smallButtonTop = (int) (h * 0.95f) - bitmapUpgrade.getHeight();
		int smallButtonXStart = (w - smallButtonWidth)/2;
		upgradeButton = new Sprite(this, BUTTON_UPGRADE, bitmapUpgrade, smallButtonXStart, smallButtonTop);
		buttons.add(upgradeButton);
		
		Bitmap bitmapAbout = BitmapHelper.loadBitmapScaledToWidth(getResources(), R.drawable.btn_about, smallButtonWidth);
		buttons.add(new Sprite(this, BUTTON_ABOUT, bitmapAbout, smallButtonXStart - gap - smallButtonWidth, smallButtonTop));
		
		Bitmap bitmapLanguage = BitmapHelper.loadBitmapScaledToWidth(getResources(), R.drawable.btn_language, smallButtonWidth);
		languageButton = new Sprite(this, BUTTON_LANGUAGE, bitmapLanguage, smallButtonXStart + gap + smallButtonWidth, smallButtonTop);
		buttons.add(languageButton);
		
		// Recomputed last because both matrices read the new button positions.
		updatePackageIconMatrix();
		updateLanguageMatrix();
	}
	
	// places the content package icon inside the package button artwork
	private void updatePackageIconMatrix() {
		if (packageButton != null) {
			float buttonWidth = packageButton.bitmap.getWidth();
			
			packageIconMatrix.reset();
			// The icon is centred on the origin, scaled so its width is 42% of the button width,
			// then moved so its centre is at the view's horizontal middle, 97/222 of the button
			// height below the button top.
			packageIconMatrix.postTranslate(-contentPackageIcon.getWidth()/2, -contentPackageIcon.getHeight()/2);
			float scale = 0.42f * buttonWidth / contentPackageIcon.getWidth();
			packageIconMatrix.postScale(scale, scale);
			packageIconMatrix.postTranslate(getWidth()/2, packageButton.y + packageButton.bitmap.getHeight() * 97f/222f);
		}
	}
	
	// places the language flag over the lower part of the language button
	private void updateLanguageMatrix() {
		if (languageButton != null) {
			languageMatrix.reset();
			// Same pattern as the package icon: the flag becomes 70% of the button width and is
			// centred horizontally on the button, 70% of the way down it.
			languageMatrix.postTranslate(-languageIcon.getWidth()/2, -languageIcon.getHeight()/2);
			float scale = 0.7f * languageButton.bitmap.getWidth() / languageIcon.getWidth();
			languageMatrix.postScale(scale, scale);
			languageMatrix.postTranslate(languageButton.x + languageButton.bitmap.getWidth()/2, languageButton.y + languageButton.bitmap.getHeight()*0.7f);
		}		
	}

	/**
	 * Both icons must be set before the first draw, since they are painted without a null check;
	 * MainActivity sets both in onCreate.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int w = getWidth();
		int h = getHeight();
		
		if (w == 0 || h == 0) {
			return;
		}
		
		for (Sprite s : buttons) {
			// The same skip appears in touch handling, so after a purchase BUTTON_UPGRADE can no
			// longer be reported.
			if (s == upgradeButton && settings.purchased) {
				continue;
			}
			
			boolean isPressed = (s == pressedButton);
			int x = s.x;
			int y = s.y;
			if (isPressed) {
				x += s.view.pressOffset;
				y += s.view.pressOffset;
			}
			canvas.drawBitmap(s.bitmap, x, y, null);
		}
		
		// The icons are drawn after the buttons so they lie on top, and each shifts with its
		// button while that button is pressed.
		drawMatrix.set(packageIconMatrix);
		if (pressedButton != null && pressedButton == packageButton) {
			drawMatrix.postTranslate(pressOffset, pressOffset);
		}
		canvas.drawBitmap(contentPackageIcon, drawMatrix, null);
		
		drawMatrix.set(languageMatrix);
		if (pressedButton != null && pressedButton == languageButton) {
			drawMatrix.postTranslate(pressOffset, pressOffset);
		}
		canvas.drawBitmap(languageIcon, drawMatrix, null);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHandled = false;
	    int action = event.getActionMasked();
	    float x = event.getX();
	    float y = event.getY();
	    switch (action) {
	        case MotionEvent.ACTION_DOWN:
	        	// Only the first containing sprite in list order is pressed and plays the click
	        	// sound; a down outside every button is still consumed.
	        	for (Sprite s : buttons) {
	    			if (s == upgradeButton && settings.purchased) {
	    				continue;
	    			}

	        		if (s.contains(x, y)) {
	            		pressedButton = s;
	            		SoundManager.getInstance(getContext()).play(SoundEffect.CLICK);
	            		invalidate();
	            		break;
	            	}
	        	}
	        	// Returning true for down, move, up and cancel keeps this view receiving the rest
	        	// of each gesture.
	        	isHandled = true;
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	if (pressedButton != null) {
	        		// Sliding off the pressed button cancels it for good; sliding back does not
	        		// press it again until a new down.
	        		if (!pressedButton.contains(x, y)) {
	    	        	pressedButton = null;
	    	        	invalidate();
	    	        }	
	        	}
	        	isHandled = true;
	            break;
	        case MotionEvent.ACTION_UP:
	        	if (pressedButton != null) {
	        		if (buttonClickListener != null) {
	        			// Fires on release only if the button is still pressed, passing the index
	        			// stored in the Sprite; MainActivity.onSelected switches on the constants
	        			// below.
	        			buttonClickListener.onSelected(pressedButton.index);
	        		}
	        		pressedButton = null;
	        		invalidate();
	        	}
	        	isHandled = true;
	            break;
	        case MotionEvent.ACTION_CANCEL:
	        	if (pressedButton != null) {
	        		pressedButton = null;
	        		invalidate();
	        	}
	        	isHandled = true;
	            break;
	        default :
	        	isHandled = super.onTouchEvent(event);
	            break;
	    }
	    return isHandled;
	}

	/**
	 * Button indices given to each Sprite and reported to the IndexListener.
	 */
	public static final int BUTTON_SLIDE = 0;
	public static final int BUTTON_GALLERY = 1;
	public static final int BUTTON_SCRAMBLE = 2;
	public static final int BUTTON_CONTENT_PACKAGE = 3;
	public static final int BUTTON_UPGRADE = 4;
	public static final int BUTTON_ABOUT = 5;
	public static final int BUTTON_LANGUAGE = 6;
}
