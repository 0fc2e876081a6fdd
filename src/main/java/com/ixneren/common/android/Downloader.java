/*
 * Runs one HTTP download into a file and can also check the result against an MD5 sum. When the
 * file already exists, it resumes from the end with a Range request. run opens the connection,
 * calls downloadWithRetries, checks the sum if one is set, and then calls onSuccess, or onFailure
 * for anything thrown. copyStream adds each block to bytesDownloaded, which also counts the part
 * already on disk, and derives progress from it. The one connection opened in run is shared by the
 * retry loop and copyStream.
 */
package com.ixneren.common.android;

import com.ixneren.common.FileUtils;
import com.ixneren.common.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads content from a given url, and reports progress through a {@link DownloadCallback}
 */
public final class Downloader implements Runnable {
  
  /**
   * Reused for every read, 32 KB at a time.
   */
  byte[] buffer = new byte[32 * 1024];
  private String destPath;
  private String url;
  private DownloadCallback<String> listener;
  private HttpURLConnection connection;
  /**
   * Last percent sent to the listener, compared against so a value isn't sent twice in a row.
   */
  private int lastProgress;
  /**
   * Bytes in the file so far, counting both the part found on disk and the bytes copied.
   */
  private long bytesDownloaded;
  private String fileKey;
  private String expectedChecksum;
  private boolean throwOnNetworkError;

  public Downloader(String url, String destPath, DownloadCallback<String> listener) {
    this.url = url;
    this.destPath = destPath;
    // Only the file's name is kept, for use in error messages.
    this.fileKey = FileUtils.getFileName(destPath);
    this.expectedChecksum = null;
    this.throwOnNetworkError = true;
    this.listener = listener;
  }
  
  /**
   * Catches every Throwable, so nothing escapes to the thread. An exception thrown by onSuccess
   * itself also leads to onFailure.
   */
  @Override
  public final void run() {
    try {
      URL downloadUrl = new URL(url);

      connection = (HttpURLConnection) downloadUrl.openConnection();
    
      downloadWithRetries();
      
      // Case is ignored, so upper- or lower-case hex both match. A mismatch deletes the file and
      // fails the run, so a later download starts again from byte zero.
      if (expectedChecksum != null) {
        String md5File = destPath;
          
          try {
            String computeChecksum = FileUtils.computeMd5(md5File);
            boolean verified = computeChecksum.equalsIgnoreCase(expectedChecksum);
            
            if (!verified) {
              StringBuilder msgBuilder = new StringBuilder("Inconsisten checksum for [");
              msgBuilder.append(md5File).append("] ");

              msgBuilder.append("checksum [").append(computeChecksum).append("] ");
              msgBuilder.append("expected checksum [").append(expectedChecksum).append("]");
              String message = msgBuilder.toString();
              Tracer.error(message);
              LogManager.getLogger().logMessage(message);
            }
              
            if (!verified) {
                //delete bad file
              long fileSize = new File(md5File).length();
              FileUtils.deleteFile(md5File);
                
              throw new DownloadException("Possible bad SD-Card. MD5 sum incorrect for file: " +
                  fileKey + " its length: " + fileSize);
            }
          } catch (NoSuchAlgorithmException e) {
            // Without MD5 support the check is skipped and the download still counts as a success.
            Tracer.error("Downloader", "can't find MD5 algorithm.", e);
          } catch (IOException e) {
            throw new DownloadException("Error reading downloaded file: " + fileKey);
          }
      }
      if (listener != null) {
        listener.onSuccess();
      }
    } catch (Throwable t) {
      if (listener != null) {
        listener.onFailure();
      }
    }
  }

  /**
   * Each pass checks the file on disk. If it exists, the request asks for the bytes after it and
   * expects 206, and output appends; otherwise it asks for everything and expects 200. A 200
   * answer to a range request is the whole file, so the bytes already on disk are skipped in the
   * stream. A 416 ends the method without error and leaves the file as it is.
   */
  private void downloadWithRetries() throws DownloadException, IOException {
    while (true) {
      try {
        boolean fileExists;
        long startOffset;
        
        File f = new File(destPath);
        if (f.exists() && f.isFile()) {
          startOffset = f.length();
          fileExists = true;
          bytesDownloaded += startOffset;
          
          // resuming the download at byte position startOffset
        } else {
          // starting a new download
          startOffset = 0;
          fileExists = false;
        }
        
        
        InputStream in = null;
        FileOutputStream out = null;
        
        
        File targetFile = new File(destPath);
        File parentFile = targetFile.getParentFile();
        
        // mkdirs can fail without throwing, so existence is checked again and a missing directory
        // fails the download.
        if (!parentFile.exists()) {
          parentFile.mkdirs();
        }
        if (!parentFile.exists()) {
          throw new DownloadException("Could not create directory " + parentFile.toString());
        }
        
        try {
          out = new FileOutputStream(targetFile, fileExists);
          
          if (startOffset < 0) {
            throw new IllegalArgumentException("Negative startOffset:" + startOffset);
          }

          // For example, a 1000-byte partial file sends Range bytes=1000- and expects 206.
          int requiredStatusCode = 200;
          if (startOffset > 0) {
            String range = "bytes=" + startOffset + "-";
            connection.setRequestProperty("Range", range);
            requiredStatusCode = 206;
          } else {
            // default 200 - full download
          }
          
          
          // This call sends the request, so the Range header has to be set before it.
          int code = connection.getResponseCode();
          if (code != requiredStatusCode) {
            if (code == 200 && requiredStatusCode == 206) {
              // the whole file is sent; the part already on disk is skipped below
              Tracer.warn("Downloader", "Byte range request ignored");
              
            } else if (requiredStatusCode == 206 && code == 416) {
              throw new RangeNotSatisfiedException(this);
            } else {
              throw new IOException("Unexpected Http status code " + code + " expected " + requiredStatusCode);
            }
          } else {
            // the response starts where the existing file ends
            startOffset = 0;
          }
          
          in = connection.getInputStream();
          
          // skip may skip fewer bytes than asked, so it is repeated until the part on disk is passed
          while (startOffset > 0) {
              long skipped = in.skip(startOffset);
              if (skipped <= 0) {
                throw new IOException("Could not skip " + startOffset + " bytes already on disk");
              }
              startOffset -= skipped;
          }
          
          try {
            copyStream(in, out);
          } finally {
            in.close();
            if (connection != null) {
              connection.disconnect();
            }
          }
        } finally {
          IoUtils.closeQuietly(out);
        }
        
        return; // OK - downloaded successfully!         
      } catch (SocketException | SocketTimeoutException e) {
        if (throwOnNetworkError) {
          throw e;
        }
        Tracer.warn("Downloader", "Network connectivity issue, retrying.");
      } catch (RangeNotSatisfiedException e) {
        // the requested byte range can't be served; the file is left as it is
        return;
      }
    }
  }

  /**
   * Copies until end of stream and returns the bytes copied by this call. Thread.interrupted
   * clears the interrupt flag when it stops the loop. Without a Content-Length header, total stays
   * -1 and no progress is reported.
   */
  private long copyStream(InputStream is, FileOutputStream os)
      throws DownloadException, IOException {
    String contentLength = connection.getHeaderField("Content-Length");
    long total = -1;
    
    if (contentLength != null) {
      // A malformed header throws NumberFormatException, which run turns into onFailure.
      total = Long.parseLong(contentLength);
      // A 206 answer holds only the rest of the file; the bytes already on disk count in the total.
      if (connection.getResponseCode() == 206) {
        total += bytesDownloaded;
      }
    }
    
    long copied = 0;
    
    int bytes = 0;
    while (!Thread.interrupted()) {
      bytes = is.read(buffer);
      if (bytes < 0) {
        return copied;
      }
      
      copied += bytes;
      os.write(buffer, 0, bytes);
      
      bytesDownloaded += bytes;
      
      if (total > 0) {
        
        // Both bytesDownloaded and total include the resumed part. Only 1..100 is reported, and
        // each value once.
        int progressPercent = (int) (100 * ((float) bytesDownloaded / (float) total));
        
        // For example, 500 bytes on disk and a 206 answer with Content-Length 1500 give total
        // 2000; after 500 more bytes, bytesDownloaded is 1000 and 50 is reported.
        if (progressPercent != lastProgress) {
          if (progressPercent >= 1 && progressPercent <= 100) {
            lastProgress = progressPercent;
            if (listener != null) {
                listener.onProgress(progressPercent);
              }
            
          }
        }
      }
    }
    
    // The retry loop does not catch DownloadException, so an interrupt ends the download and run
    // reports onFailure.
    Tracer.warn("Downloader", "downloader thread interrupted.");
    
    if (connection != null) {
      connection.disconnect();
    }
    
    throw new DownloadException("Thread interrupted");
  }

}
