/*
 * Base view for the game screens: it keeps the screen on, reads the app preferences and draws text
 * labels onto bitmaps. It also holds one MediaPlayer for item sounds. Subclasses call
 * loadItemSound or playItemSound to swap that player, and releasePlayer or stopSound to free it.
 * Each load releases the previous player first, so at most one is held. saveState and restoreState
 * are empty hooks for subclasses.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.solnotec.wordsounds.content.ContentItem;
import com.ixneren.common.android.HorizontalAlign;
import com.ixneren.common.android.LogManager;
import com.ixneren.common.android.TextLayout;
import com.ixneren.common.android.VerticalAlign;

import java.io.IOException;

public class BaseGameView extends View {
	protected AppPrefs settings;
	/**
	 * Package-visible so that PlaySoundTask can start it from its background thread; null when no
	 * sound is loaded.
	 */
	MediaPlayer player = null;

	private Paint backgroundPaint;
	private Paint textPaint;

	public BaseGameView(Context context) {
		super(context);
		backgroundPaint = new Paint();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		settings = AppPrefs.getInstance(context);
		setKeepScreenOn(true);

		backgroundPaint.setColor(0xC0333333);
		backgroundPaint.setStyle(Style.FILL);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(Color.WHITE);
	}

	void saveState(Bundle outState) {
	}

	void restoreState(Bundle savedInstanceState) {
	}
	
	final void stopSound() {
		releasePlayer();
	}
	
	SoundManager getSoundManager() {
		return SoundManager.getInstance(getContext());
	}

	protected final void playItemSound(ContentItem item, String lang) {
		loadItemSound(item, lang);
		
		if (player != null) {
			player.start();
		}
	}

	protected final void loadItemSound(ContentItem item, String lang) {
		// Releasing first stops and frees the old player before the field is overwritten, so a
		// null item leaves player null.
		releasePlayer();
		
		if (item != null) { 
			player = item.loadSound(getContext(), lang);
			// A null player is logged as an IOException but not thrown, so callers check player
			// before starting it.
			if (player == null) {
				IOException e = new IOException("Null player from laodSound");
				LogManager.getLogger().logException(e);
			}
		}
	}

	protected final void releasePlayer() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
	
	protected final void drawLabel(Bitmap labelImage, String label) {
		// The bitmap is reused, so it is cleared first; otherwise earlier labels would show
		// through the translucent background.
		labelImage.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(labelImage);
		int width = labelImage.getWidth();
		int height = labelImage.getHeight();
		canvas.drawRect(0, 0, width, height, backgroundPaint);
		// Text height is 60% of the bitmap height, e.g. 30 px for a 50 px bar, and TextLayout
		// offsets centre it both ways.
		textPaint.setTextSize(height * .6f);
		canvas.drawText(label, TextLayout.horizontalOffset(width, HorizontalAlign.CENTER, textPaint, label), TextLayout.verticalOffset(height, VerticalAlign.CENTER, textPaint), textPaint);
	}
	
	protected GameSettings getGameSettings() {
		return WordSoundsApp.getGameSettings();
	}
}
