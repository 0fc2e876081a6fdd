package com.ixneren.resources;

import com.solnotec.learnwords.R;

/**
 * Resource ids of the analytics trackers' config files.
 */
public final class TrackerIds {
  /**
   * Copies the app's R id into a library package constant.
   */
  public static final int ads_tracker = R.xml.ads_tracker;
}
