package com.solnotec.wordsounds;

/**
 * Settings for the game.
 */
public final class GameSettings {
	/**
	 * Read when the carousel is built and on each touch, so changes apply to views created
	 * afterwards.
	 */
	boolean useCloseButton = false; //close button is used instead of clicking outside for closing images
}
