/*
 * Loads raw bitmap files made of a BitmapHeader followed by byteCount pixel bytes, or reads only
 * their dimensions. readBitmap maps the header's config index onto Bitmap.Config, reads the pixel
 * bytes and copies them into a new bitmap of the header's size. readDimensions goes through
 * readHeader, which accepts a header only when its magic matches. Each method opens and closes its
 * own stream.
 */
package com.ixneren.common.android.rawimage;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ixneren.common.android.LogManager;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class SrbfReader {
  private static final String TAG = SrbfReader.class.getSimpleName();
  /**
   * The four bytes of "SRBF" read as a big-endian int, the same way readInt reads the file's first
   * field.
   */
  private static final int MAGIC = ByteBuffer.wrap("SRBF".getBytes()).getInt();
  
    public static Bitmap readBitmap(String rawBitmapFile) throws IOException {
        DataInputStream in = null;
        Bitmap result;
        try {
            in = new DataInputStream(new FileInputStream(rawBitmapFile));
            BitmapHeader header = BitmapHeader.read(in);
            // The config field is an index into Bitmap.Config.values(); an out-of-range value
            // throws ArrayIndexOutOfBoundsException to the caller.
            Bitmap.Config config = Bitmap.Config.values()[header.config];
            
            LogManager.getLogger().logMessage(
                    String.format("meta-data: byte count: %d dimensions: %dx%d config: %s",
                            header.byteCount, header.width, header.height, config.name()));
            
            byte[] data = new byte[header.byteCount];
            // readFully throws EOFException if the file holds fewer than byteCount pixel bytes.
            in.readFully(data, 0, header.byteCount);            
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            
            result = Bitmap.createBitmap(header.width, header.height, config);
            // The buffer must cover the whole bitmap, e.g. 100x50 in ARGB_8888 needs 100*50*4 =
            // 20000 bytes.
            result.copyPixelsFromBuffer(byteBuffer);
        } finally {
            if (in != null) {
                in.close();
            }
        }            
        return result;
    }
    
    private static BitmapHeader readHeader(String rawBitmapFile)
            throws IOException {
        DataInputStream in = null;
        BitmapHeader bitmapHeader = null;
        try {
            in = new DataInputStream(new FileInputStream(rawBitmapFile));
            BitmapHeader header = BitmapHeader.read(in);

            // A mismatched magic returns null, which readDimensions turns into an IOException.
            if (header.magic != MAGIC) {
                // file format not recognized
            } else {
                bitmapHeader = header;
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return bitmapHeader;
    }
    
    public static Point readDimensions(String rawBitmapFile) throws IOException {
        BitmapHeader header = readHeader(rawBitmapFile);
        if (header == null) {
            throw new IOException("Failed loading header for: " + rawBitmapFile);
        }            
        return new Point(header.width, header.height);
    }

}
