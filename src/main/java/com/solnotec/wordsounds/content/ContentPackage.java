package com.solnotec.wordsounds.content;

import android.content.Context;
import android.graphics.Bitmap;

import com.solnotec.wordsounds.AssetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A package of words. The built-in ones are made in code; a downloaded one is read by Gson from
 * its package.json, so the field names below are that file's format:
 * {"id": "animals", "name": {"en": "Animals", ...}, "icon": "icon.png", "items": [ContentItem...]}.
 * Paths are "res:<resource id>" or relative to the external files folder.
 */
public class ContentPackage {
  private String id;
  private Map<String, String> name = new HashMap<String, String>();
  private String icon;
  private List<ContentItem> items = new ArrayList<ContentItem>();
  /**
   * Being transient, Gson neither reads nor writes it, so it is false after parsing until
   * setRemoteDownload.
   */
  private transient boolean remoteDownload;

  /**
   * Used by Gson; the fields keep their initializers.
   */
  ContentPackage() {
  }

  public ContentPackage(String id, String englishName, int iconResId) {
    this.id = id;
    name.put("en", englishName);
    icon = "res:" + iconResId;
  }

  public ContentItem addItem(ContentItem item) {
    items.add(item);
    return item;
  }

  public String getId() {
    return id;
  }

  public String getName(String lang) {
    return AssetUtils.localize(lang, name);
  }

  public List<ContentItem> getItems() {
    // Returns the live list, so changes made through it change the package.
    return items;
  }

  public Bitmap loadIcon(Context context) {
    return AssetUtils.loadBitmap(context, icon);
  }

  public boolean isRemoteDownload() {
    return remoteDownload;
  }

  public void setRemoteDownload() {
    remoteDownload = true;
  }

  /** Puts prefix before every file path of the package and its items ("res:" ones stay). */
  public void appendContentPath(String prefix) {
    // Calling this twice adds the prefix twice.
    icon = ContentItem.prefixed(prefix, icon);
    for (ContentItem item : items) {
      item.appendContentPath(prefix);
    }
  }
}
