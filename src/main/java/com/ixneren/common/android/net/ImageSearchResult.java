package com.ixneren.common.android.net;

/**
 * One image found by a search: the page it is on, the image's own URL and the site's host.
 */
public final class ImageSearchResult {
  public final String link;
  public final String url;
  public final String site;

  /**
   * Values are stored as given, and nulls are not rejected.
   */
  public ImageSearchResult(String link, String url, String site) {
    this.link = link;
    this.url = url;
    this.site = site;
  }
}
