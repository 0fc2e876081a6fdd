package com.solnotec.wordsounds;

import android.os.AsyncTask;

import com.solnotec.wordsounds.content.ContentItem;

/** Speaks the sound of an item on background thread. */
final class ItemSpeakTask extends AsyncTask {
	final CardPagerView parent;
	
	
	ItemSpeakTask(CardPagerView parent) {
		this.parent = parent;
	}


	@Override
	protected final Object doInBackground(Object[] params) {
    	// Runs on the background thread.
    	parent.playItemSound(((ContentItem[])params)[0], parent.settings.language);
		return null;
	}
}
