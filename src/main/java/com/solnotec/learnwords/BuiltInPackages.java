/*
 * Declares the animals word package, with the cow icon, as content fetched remotely rather than
 * bundled with the app.
 */
package com.solnotec.learnwords;

import com.solnotec.wordsounds.content.ContentPackage;

public final class BuiltInPackages {

    public static ContentPackage animals = new ContentPackage("animals", "Animals", R.drawable.ico_cow);

    static {
        animals.setRemoteDownload();
    }
}
