/*
 * Maps string keys to files in a named folder under the app's external cache directory. Keys are
 * spread over ten bucket folders chosen by the key's hashCode, and the file name comes from
 * HashUtils.hash of the key. saveStream writes a stream to the file for a key.
 */
package com.ixneren.common.android;

import android.content.Context;

import com.ixneren.common.FileUtils;
import com.ixneren.common.HashUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stores data under Context.getExternalCacheDir() + "/[dirName]/_[bucket]/_[hash]"
 */
public final class ExternalCacheStore {
  private String cacheDir;
  
  /**
   * Throws when there is no external cache directory, so every store has a base path.
   */
  public ExternalCacheStore(Context context, String dirName) throws IOException {
    File externalCacheDir = context.getExternalCacheDir();
    if (externalCacheDir == null) {
      throw new IOException("No external storage available.");
    }
    cacheDir = externalCacheDir.getAbsolutePath() + "/" + dirName + "/";
  }
  
  /**
   * Creates the bucket folder first; on a write error it deletes the partial file and returns
   * false.
   */
  public final boolean saveStream(InputStream in, String key) {
    new File(getBucketDir(key)).mkdirs();
    String filePath = getFilePath(key);
    boolean result = false;
    
    try {
      FileUtils.writeStream(filePath, in);
      result = true;
    } catch (IOException e) {
      File destFile = new File(filePath);
      destFile.delete();
    }
    
    return result;
  }
  
  public final String getFilePath(String key) {
    long hash = HashUtils.hash(key);
    return getBucketDir(key) + "/_" + Long.toHexString(hash);
  }
  
  /** there are 10 buckets */
  private String getBucketDir(String key) {
    int hashCode = key.hashCode();
    // The remainder is taken before abs, so negative hash codes also land in 0 to 9; for example,
    // -13 % 10 is -3, giving bucket 3.
    int bucket = Math.abs(hashCode % 10);
    String bucketDir = cacheDir + "_" + bucket;
    return bucketDir;
  }
}
