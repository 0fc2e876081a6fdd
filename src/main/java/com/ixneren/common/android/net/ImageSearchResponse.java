package com.ixneren.common.android.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of one search response.
 */
public final class ImageSearchResponse {
  public final List<ImageSearchResult> results = new ArrayList<ImageSearchResult>();

  /**
   * Decodes a URL-encoded (UTF-8) value as the search page hands it over.
   */
  public static String decode(String encoded) {
    try {
      // The decoder turns '+' into a space, as in form encoding.
      return URLDecoder.decode(encoded, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      // UTF-8 is always supported by the JVM, so this should not happen.
      throw new IllegalStateException(e);
    }
  }
}
