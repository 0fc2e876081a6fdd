package com.solnotec.wordsounds.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import com.solnotec.wordsounds.AssetUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * One word: its name and sound per language, an icon and one or more pictures. Gson reads it from
 * a package.json item: {"name": {"en": "Cow", ...}, "icon": "cow_icon.png", "soundGroup": null,
 * "sound": {"en": "en_cow.wav", ...}, "images": ["cow_1.png", ...]}.
 */
public class ContentItem {
  private static final Random random = new Random();

  private Map<String, String> name = new HashMap<String, String>();
  private String icon;
  private String soundGroup;
  private Map<String, String> sound = new HashMap<String, String>();
  /**
   * Starts empty, so Gson data without "images" still gives an array.
   */
  private String[] images = new String[0];

  ContentItem() {
  }

  public ContentItem(String englishName, int iconResId, String soundGroup, int englishSoundResId, int[] imageResIds) {
    name.put("en", englishName);
    // Bundled resources are stored as "res:<id>" so prefixed() leaves them unchanged.
    icon = "res:" + iconResId;
    this.soundGroup = soundGroup;
    sound.put("en", "res:" + englishSoundResId);
    images = new String[imageResIds.length];
    for (int i = 0; i < imageResIds.length; i++) {
      images[i] = "res:" + imageResIds[i];
    }
  }

  public void setName(String lang, String value) {
    name.put(lang, value);
  }

  public void setSound(String lang, int resId) {
    sound.put(lang, "res:" + resId);
  }

  public String getName(String lang) {
    return AssetUtils.localize(lang, name);
  }

  /** Items with no group are never in the same group. */
  public boolean isSameSoundGroup(ContentItem other) {
    // A null other is never in the same group.
    return soundGroup != null && other != null && soundGroup.equals(other.soundGroup);
  }

  public String getIconPath() {
    return icon;
  }

  public Bitmap loadIcon(Context context) {
    return AssetUtils.loadBitmap(context, icon);
  }

  public Bitmap loadRandomImage(Context context) {
    // Throws when the item has no images, since nextInt needs a positive bound.
    return AssetUtils.loadBitmap(context, images[random.nextInt(images.length)]);
  }

  /** The picture for the pageOffset-th pass over the list (negative when paging backwards). */
  public Bitmap loadOffsetImage(Context context, int pageOffset) {
    // floorMod keeps negative offsets in range: with 3 images, offset -1 gives index 2 and -4 also
    // gives 2.
    return AssetUtils.loadBitmap(context, images[Math.floorMod(pageOffset, images.length)]);
  }

  /** A prepared player for the word in lang (English when lang has none), or null. */
  public MediaPlayer loadSound(Context context, String lang) {
    String path = AssetUtils.localize(lang, sound);
    if (path == null) {
      return null;
    }
    if (path.startsWith("res:")) {
      // Skips the 4 characters of "res:" to get the resource id.
      return MediaPlayer.create(context, Integer.parseInt(path.substring(4)));
    }
    // Other paths are relative to the app's external files folder.
    return MediaPlayer.create(context, Uri.fromFile(new File(context.getExternalFilesDir(null), path)));
  }

  void appendContentPath(String prefix) {
    icon = prefixed(prefix, icon);
    // setValue changes entries in place, and no entry is added or removed while iterating.
    for (Map.Entry<String, String> entry : sound.entrySet()) {
      entry.setValue(prefixed(prefix, entry.getValue()));
    }
    for (int i = 0; i < images.length; i++) {
      images[i] = prefixed(prefix, images[i]);
    }
  }

  static String prefixed(String prefix, String path) {
    // Null and "res:" paths stay unchanged; for example, prefix "animals/" turns "cow.png" into
    // "animals/cow.png".
    return path == null || path.startsWith("res:") ? path : prefix + path;
  }
}
