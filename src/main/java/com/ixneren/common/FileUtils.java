package com.ixneren.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers; those that com.cyleno.common.android.FileUtils already has are handed on to it.
 */
public final class FileUtils {

  public static String joinPath(String pathName, String fileName) {
    return com.cyleno.common.android.FileUtils.joinPath(pathName, fileName);
  }

  public static String join(String pathName, String fileName) {
    return joinPath(pathName, fileName);
  }

  /**
   * The last segment of a path or URL, without a URL's query: ".../a/b.zip?x=1" gives "b.zip".
   */
  public static String getFileName(String path) {
    // The query is cut first, so a '/' inside it is never taken as a separator: "a/b?x=c/d" gives
    // "b".
    int query = path.indexOf('?');
    if (query >= 0) {
      path = path.substring(0, query);
    }
    // With no '/', the whole string is returned (lastIndexOf -1 + 1 = 0); a trailing '/' gives "".
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /**
   * The MD5 of the file's bytes as lower-case hex.
   */
  public static String computeMd5(String path) throws IOException, NoSuchAlgorithmException {
    MessageDigest md = MessageDigest.getInstance("MD5");
    InputStream in = new FileInputStream(path);
    try {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        md.update(buffer, 0, n);
      }
    } finally {
      in.close();
    }
    StringBuilder hex = new StringBuilder();
    for (byte b : md.digest()) {
      // & 0xff makes the byte unsigned, so -1 prints as "ff" and not "ffffffff"; 16 bytes give 32
      // hex digits.
      hex.append(String.format("%02x", b & 0xff));
    }
    return hex.toString();
  }

  public static boolean deleteFile(String fileName) {
    return com.cyleno.common.android.FileUtils.deleteFile(fileName);
  }

  /**
   * Deletes the folder with everything in it; a missing folder is fine.
   */
  public static void deleteDirectory(File dir) {
    // listFiles is null for a missing folder or a plain file, and then only the delete below runs.
    // Failed deletes are not reported.
    File[] children = dir.listFiles();
    if (children != null) {
      for (File child : children) {
        if (child.isDirectory()) {
          deleteDirectory(child);
        } else {
          child.delete();
        }
      }
    }
    dir.delete();
  }

  /**
   * Unpacks every entry of the zip file under destDir, creating the folders it needs.
   */
  public static void unzip(String zipPath, String destDir) throws IOException {
    File dest = new File(destDir);
    // The trailing separator keeps a sibling such as "out2" from passing as a folder inside "out".
    String destRoot = dest.getCanonicalPath() + File.separator;
    ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
    try {
      ZipEntry entry;
      while ((entry = zin.getNextEntry()) != null) {
        File target = new File(dest, entry.getName());
        // Canonical paths resolve "..", so an entry such as "../x" that would land outside destDir
        // throws. Entries already unpacked stay.
        if (!target.getCanonicalPath().startsWith(destRoot)) {
          throw new IOException("Zip entry outside the target folder: " + entry.getName());
        }
        if (entry.isDirectory()) {
          target.mkdirs();
        } else {
          // Entries can come without their folder entries, so the parent folders are made here.
          target.getParentFile().mkdirs();
          OutputStream out = new FileOutputStream(target);
          try {
            // copy stops at the end of the current entry, because ZipInputStream reports end of
            // stream there.
            copy(zin, out);
          } finally {
            out.close();
          }
        }
      }
    } finally {
      zin.close();
    }
  }

  public static void writeStream(String path, InputStream in) throws IOException {
    copyStreamToFile(in, new File(path));
  }

  /**
   * Copies the stream into the file and closes both.
   */
  public static void copyStreamToFile(InputStream in, File file) throws IOException {
    OutputStream out = new FileOutputStream(file);
    try {
      copy(in, out);
    } finally {
      // in is closed quietly so that an error closing it cannot hide an error from writing; an
      // error closing out still throws.
      IoUtils.closeQuietly(in);
      out.close();
    }
  }

  /**
   * UTF-8 text of the file; an empty file gives "".
   */
  public static String readFileAsString(String path) throws IOException {
    InputStream in = new FileInputStream(path);
    try {
      return readStreamAsString(in, new byte[8192]);
    } finally {
      in.close();
    }
  }

  public static String readText(String path) throws IOException {
    return readFileAsString(path);
  }

  public static String readStreamAsString(InputStream in, byte[] buffer) throws IOException {
    return com.cyleno.common.android.FileUtils.readString(in, buffer);
  }

  public static void writeStringToFile(String path, String text) throws IOException {
    com.cyleno.common.android.FileUtils.writeFile(path, text);
  }

  /**
   * A stable, file-system-safe name for a URL: the hex of its hash.
   */
  public static String toFileName(String url) {
    // Long.toHexString prints the 64 bits unsigned: at most 16 lower-case hex digits, with no sign
    // and no leading zeros.
    return Long.toHexString(HashUtils.hash(url));
  }

  private static void copy(InputStream in, OutputStream out) throws IOException {
    // Closes neither stream; callers do that.
    byte[] buffer = new byte[8192];
    int n;
    while ((n = in.read(buffer)) != -1) {
      out.write(buffer, 0, n);
    }
  }
}
