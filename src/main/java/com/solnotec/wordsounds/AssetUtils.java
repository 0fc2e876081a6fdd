/*
 * Loads bitmaps from app resources or from files in the app's external files directory, and picks
 * a localized string from a language-keyed map with fallbacks.
 */
package com.solnotec.wordsounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixneren.common.FileUtils;
import com.ixneren.common.android.BitmapHelper;
import com.ixneren.common.android.SampledBitmap;

import java.util.Map;

/**
 * Utility class for loading assets
 */
public final class AssetUtils {

	public static Bitmap loadBitmap(Context context, String name) {
		Bitmap bitmap;
		// A name such as "res:42" gives resource id 42 from the text after the four-character
		// prefix; a non-numeric id throws NumberFormatException.
		if (name.startsWith("res:")) {
			int resId = Integer.parseInt(name.substring(4));
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		} else {
			SampledBitmap sb = BitmapHelper.loadImage(FileUtils.join(context.getExternalFilesDir(null).getAbsolutePath(), name), 1, 3);
			// Other names are joined to the external files directory path; a null SampledBitmap
			// gives a null bitmap.
			if (sb != null) {
				bitmap = sb.bitmap;
			} else {
				bitmap = null;
			}
		}
		return bitmap;
	}

	public static String localize(String lang, Map<String, String> map) {
		// Lookup order is the exact key, then the text before the first underscore, then "en". For
		// example, "pt_BR" tries "pt_BR", "pt" and "en"; the result is null if none is present.
		String value = map.get(lang);
		if (value == null) {
			int pos = lang.indexOf("_");
			if (pos > 0) {
				String shortLang = lang.subSequence(0, pos).toString();
				value = map.get(shortLang);
				if (value == null) {
					value = map.get("en");
				}
			} else {
				value = map.get("en");
			}
		}
		return value;
	}
	

}
