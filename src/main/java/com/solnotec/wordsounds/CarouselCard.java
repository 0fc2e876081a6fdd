/*
 * A carousel cell: its content item and the unscrolled top-left position that layout assigns to
 * it.
 */
package com.solnotec.wordsounds;

import com.solnotec.wordsounds.content.ContentItem;

final class CarouselCard {
	int left;
	int top;
	
	ContentItem item;
	
	CarouselCard(ContentItem item) {
		this.item = item;
	}
}
