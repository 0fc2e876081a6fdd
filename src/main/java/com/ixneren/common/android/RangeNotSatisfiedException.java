package com.ixneren.common.android;

import java.io.IOException;

/** Thrown whenever a download fails due to an invalid byte range request */
final class RangeNotSatisfiedException extends IOException {
 
  /**
   * Holds the downloader that made the failing request.
   */
  final Downloader downloader;

  RangeNotSatisfiedException(Downloader downloader) {
    this.downloader = downloader;
  }
}
