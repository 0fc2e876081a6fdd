/*
 * Loads images from files and app resources into bitmaps, reads image sizes without decoding
 * pixels, and builds scaled and circular copies. File paths ending in rbf go through SrbfReader
 * for both size and pixels, and any other file goes through BitmapFactory. Loading a file retries
 * after out-of-memory errors and raises the sample size on later tries. It returns the bitmap
 * together with the sample size that worked. The scaled loaders decode a resource at full size,
 * draw it into a new bitmap through a filtering scale matrix, and then recycle the source.
 */
package com.ixneren.common.android;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.solnotec.learnwords.R;
import com.ixneren.common.android.rawimage.SrbfReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapHelper {
  
  public static final int ORANGE = Color.rgb(255, 142, 0);
  /**
   * Alpha 80 of 255, so roughly 31 percent opaque.
   */
  public static final int TRANSLUCENT_GREEN = Color.argb(80, 0, 255, 0);
  
  /**
   * Returned by getImageSize whenever a size can't be read, so callers can compare against it; it
   * is one shared mutable Point, so changing it would change it for every caller.
   */
  public static final Point INVALID_SIZE = new Point(-1, -1);
  
  /**
   * Reads width and height without loading pixels: inJustDecodeBounds makes decodeFile fill only
   * outWidth and outHeight. A file BitmapFactory can't read leaves both at -1, the same as
   * INVALID_SIZE. Thrown errors also give INVALID_SIZE instead of propagating.
   */
  public static Point getImageSize(String filePath) {
    Point p;
    
    if (filePath.endsWith("rbf")) {
      try {
        p = SrbfReader.readDimensions(filePath);
      } catch (IOException e) {
        Tracer.error("ixneren.BitmapHelper", "Exception getting raw image size for: " + filePath, e);
        p = INVALID_SIZE;
      }
    } else {
      try {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        p = new Point(options.outWidth, options.outHeight);
      } catch (Throwable e) {
        Tracer.error("ixneren.BitmapHelper", "Exception getting image size for: " + filePath, e);
        p = INVALID_SIZE;
      }
    }
    
    return p;
  }
  
  /**
   * Decodes a resource at its stored pixel size. inScaled false stops the density scaling
   * BitmapFactory would otherwise apply, and setDensity(0) marks the bitmap as having no density,
   * so drawing it later doesn't rescale it either. ARGB_8888 keeps alpha and full color.
   */
  public static Bitmap loadBitmap(Resources resources, int resId) {
    Bitmap.Config config = Bitmap.Config.ARGB_8888;

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = config;
    options.inScaled = false;
    Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
    bitmap.setDensity(0);
    
    return bitmap;
  }
  
  /**
   * Returns null when every attempt fails, so callers must check the result.
   */
  public static SampledBitmap loadImage(String path, int sampleSize, int maxAttempts) {
    File imageFile = new File(path);
    return loadImageFile(imageFile, sampleSize, maxAttempts);
  }
  
  
  /**
   * An rbf file gets a single read reported at sample size 1. Any other file gets up to
   * maxAttempts decodes, and the first non-null bitmap is returned with the sample size used. With
   * maxAttempts of 0 or less, no decode is tried. Each failure path ends at the shared error log
   * below and returns null.
   */
  private static SampledBitmap loadImageFile(File imageFile, int sampleSize, int maxAttempts) {
    String imageFilePath = imageFile.getAbsolutePath();
    
    if (imageFilePath.endsWith("rbf")) {
      try {
        Bitmap bitmap = SrbfReader.readBitmap(imageFilePath);
        SampledBitmap result = new SampledBitmap(bitmap, 1);
        return result;        
      } catch (IOException e) {
        logLoadError(imageFilePath, e);
      }
    } else {
      BitmapFactory.Options options;
      Bitmap bitmap;
      InputStream imageFileStream = null;
      
      try {
        options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inSampleSize = sampleSize;
        
        // Each attempt reads the file from its start. The sample size grows only from the fourth
        // attempt, so with sampleSize 1 and 5 attempts it goes 1, 1, 1, 2, 3.
        for (int i = 0; i < maxAttempts; ++i) {
          try {
            imageFileStream = new BufferedInputStream(new FileInputStream(imageFile));
            bitmap = BitmapFactory.decodeStream(imageFileStream, null, options);
            if (bitmap != null) {
              imageFileStream.close();
              // The sample size tells callers how much the image was shrunk; a 4000-pixel-wide
              // image decoded at sample 2 comes back 2000 wide.
              SampledBitmap result = new SampledBitmap(bitmap, options.inSampleSize);
              return result;
            }
          } catch (OutOfMemoryError e) {
            Tracer.error("ixneren.BitmapHelper", "Out of memory, trying to recover");
            LogManager.getLogger().logMessage("Out of memory, trying to recover");
          }
          // The success path has already closed and returned, so this close covers a null decode
          // or an out-of-memory error.
          imageFileStream.close();
          
          // Requests a collection before the next attempt, so memory held by the failed decode can
          // be reclaimed first.
          System.gc();
          if (i > 1) {
            options.inSampleSize++;
          }
        }
      } catch (IOException e) {
        // An IO error on any attempt ends all remaining attempts at once.
        logLoadError(imageFilePath, e);
      }
    }
    
    
    String errMsg = "Image load failed for " + imageFilePath;
    Tracer.error("ixneren.BitmapHelper", errMsg);
    LogManager.getLogger().logMessage(errMsg);
    
    return null;
  }
  /**
   * Sends the message with the exception text to the app logger, and the message with the full
   * exception to the tracer.
   */
  private static void logLoadError(String imageFilePath, IOException e) {
    String errMsg = "IO err loading image " + imageFilePath;
    LogManager.getLogger().logMessage(errMsg + " " + e.getMessage());
    Tracer.error("ixneren.BitmapHelper", errMsg, e);
    
  }
  
  
  
  /**
   * Scales the resource to exactly the given width and keeps the aspect ratio; the height is
   * rounded down but is at least 1. For example, a 200x100 source at width 50 gives scale 0.25 and
   * a 50x25 result. A width of 0 or less is treated as 1.
   */
  public static Bitmap loadBitmapScaledToWidth(Resources resources, int resId, int width) {
    Bitmap bitmap;
    
    if (width <= 0) {
      width = 1;
    }
    
    float sx, sy;
    
    Bitmap sourceBitmap = loadBitmap(resources, resId);
    sx = (float) width / sourceBitmap.getWidth();
    sy = sx;
    int w = width;
    int h = Math.max(1, (int) (sy * sourceBitmap.getHeight()));
    
    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    
    Matrix m = new Matrix();
    m.postScale(sx, sy);
    
    // Filtering smooths pixels when the matrix shrinks or enlarges the source.
    Paint paint = new Paint();
    paint.setFilterBitmap(true);
    
    Canvas canvas = new Canvas(bitmap);
    canvas.drawBitmap(sourceBitmap, m, paint);
    
    sourceBitmap.recycle();
    
    return bitmap;
  }
  
  /**
   * Works like loadBitmapScaledToWidth but fits the height, and the resource id is fixed in the
   * code rather than passed in. For example, a 100x400 source at height 200 gives scale 0.5 and a
   * 50x200 result.
   */
  public static Bitmap loadBitmapScaledToHeight(Resources resources, int height) {
    Bitmap bitmap;
    
    if (height <= 0) {
      height = 1;
    }
    
    float sx, sy;
    
    Bitmap sourceBitmap = loadBitmap(resources, R.drawable.mid_frame);
    sy = (float) height / sourceBitmap.getHeight();
    sx = sy;
    int w = Math.max(1, (int) (sx * sourceBitmap.getWidth()));
    int h = height;
    
    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    
    Matrix m = new Matrix();
    m.postScale(sx, sy);
    
    Paint paint = new Paint();
    paint.setFilterBitmap(true);
    
    Canvas canvas = new Canvas(bitmap);
    canvas.drawBitmap(sourceBitmap, m, paint);
    
    sourceBitmap.recycle();
    
    return bitmap;
  }
  
  /**
   * Draws an opaque filled circle, then draws the bitmap over it with SRC_IN, so pixels inside the
   * circle take the bitmap's colors and everything else stays transparent. The matrix moves the
   * bitmap's center to the origin, scales its shorter side to the diameter, and moves it to the
   * circle's center, which center-crops it. For example, a 100x60 bitmap at diameter 120 gets
   * scale 2, so it becomes 200x120 centered on the 120 square.
   */
  public static Bitmap createCircleBitmap(Bitmap bitmap, int diameter) {
    int srcSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
    
    Bitmap result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
    
    Canvas canvas = new Canvas(result);
    
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setFilterBitmap(true);
    paint.setColor(0xffffffff); //solid white
    
    float d = 0.5f*diameter;
    canvas.drawCircle(d, d, 0.5f*diameter, paint);
    
    Matrix matrix = new Matrix();
    matrix.postTranslate(-bitmap.getWidth()/2, -bitmap.getHeight()/2);
    float scale = (float)diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
    float maxScale = 3f;
    // Enlargement is capped at 3 times: a 20x20 bitmap at diameter 120 is drawn only 60 wide, and
    // the rest of the circle stays transparent.
    if (maxScale < scale) {
      scale = maxScale;
    }
    matrix.postScale(scale, scale);
    matrix.postTranslate(d, d);
    
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    
    canvas.drawBitmap(bitmap, matrix, paint);
    
    return result;
  }
}
