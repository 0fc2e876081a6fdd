package com.ixneren.common.android;

/**
 * All callbacks are called on the thread that runs the Downloader.
 */
public interface DownloadCallback<ResultType> {
  
  /**
   * Indicates download progress, from 1 to 100.
   * 
   * @param progress - the progress from 1 to 100.
   */
  void onProgress(int progress);
  
  /**
   * The download succeeded!
   */
  void onSuccess();
  
  /**
   * The download failed. 
   */
  void onFailure();
}
