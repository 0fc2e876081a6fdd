/*
 * Receives progress updates; T is whatever progress value the caller reports.
 */
package com.ixneren.common;

public interface ProgressCallback<T> {
  void onProgress(T data);
}
