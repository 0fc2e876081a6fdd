package com.ixneren.ads.lib;

/**
 * Style ids from R.style, as ViewIds does for ids.
 */
public final class StyleIds {
	/**
	 * Copied from R.style.NoTitleDialog when the class loads.
	 */
	public static final int NoTitleDialog = R.style.NoTitleDialog;
}
