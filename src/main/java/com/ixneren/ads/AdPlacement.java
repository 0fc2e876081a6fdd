/*
 * Names the places in the app where an ad can appear.
 */
package com.ixneren.ads;

public enum AdPlacement {
	FB_EXTENSIONS_LIST,
	FB_POST_SHARE_WALL,
	PIQ_APP_OF_THE_DAY,
	PIQ_DOC_LIST,
	FB_QUIZ_ACTIVITY,
	FB_PLAY_TAB;
}
