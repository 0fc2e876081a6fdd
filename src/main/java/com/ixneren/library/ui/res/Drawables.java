package com.ixneren.library.ui.res;

import com.solnotec.learnwords.R;

/**
 * Drawable ids used by the image loader.
 */
public final class Drawables {
  /**
   * Copies the app's R id into a library package constant.
   */
  public static final int gallery_missing_thumbnail = R.drawable.gallery_missing_thumbnail;
}
