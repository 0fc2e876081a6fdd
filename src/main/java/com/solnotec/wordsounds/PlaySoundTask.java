/*
 * Loads an item's sound into a CarouselView's player on a background thread and starts it no
 * sooner than 700 ms after loading began.
 */
package com.solnotec.wordsounds;

import android.os.AsyncTask;

import com.solnotec.wordsounds.content.ContentItem;

final class PlaySoundTask extends AsyncTask<ContentItem, Void, Void> {
	final CarouselView carousel;
	
	PlaySoundTask(CarouselView carousel) {
		this.carousel = carousel;
	}

	@Override
	protected final Void doInBackground(ContentItem... params) {
		ContentItem item = params[0];
		long loadStart = System.currentTimeMillis();

		carousel.loadItemSound(item, carousel.settings.language);
		
		//start playing no earlier than 700 ms after loading began
		int loadTime = (int)(System.currentTimeMillis() - loadStart);
		int waitTime = 700;
		// For example, a 250 ms load waits another 450 ms, and a load of 700 ms or more starts at
		// once; an interrupt just ends the wait early.
		if (loadTime < waitTime) {
			try {
				Thread.sleep(waitTime - loadTime);
			} catch (InterruptedException e) {}
		}
		
		if (carousel.player != null) {
			carousel.player.start();
		}
		
		return null;
	}
}
