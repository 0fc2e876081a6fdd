/*
 * Abstract hook that builds a ContentPackage from a context and a package name.
 */
package com.solnotec.wordsounds;

import android.content.Context;

import com.solnotec.wordsounds.content.ContentPackage;

public abstract class ContentPackageLoader {
	public abstract ContentPackage loadPackage(Context context, String packageName);
}
