/*
 * Application class holding one static GameSettings, returned by getGameSettings, and a public
 * content loader field.
 */
package com.solnotec.wordsounds;

import android.app.Application;

public class WordSoundsApp extends Application {

	private static GameSettings gameSettings = new GameSettings();
	public ContentPackageLoader contentLoader;
	
	public static GameSettings getGameSettings() {
		return gameSettings;
	}
}
