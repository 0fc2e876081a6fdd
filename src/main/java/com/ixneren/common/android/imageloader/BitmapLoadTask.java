/*
 * Decodes one bitmap on a background thread for ImageDownloader, with the key choosing the source:
 * an http(s) URL is downloaded through the owner's disk cache if it has one, "_F_" plus a path is
 * a local file sampled down to the view's width, "_R_" plus an id is a drawable resource, and
 * anything else is a media store id whose micro thumbnail is loaded. A finished or cancelled task
 * puts its bitmap in the owner's memory cache under the key. The result is shown only while the
 * view's TaskDrawable still points at this task, so a view rebound to another url drops it.
 */
package com.ixneren.common.android.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.ixneren.common.IoUtils;
import com.ixneren.common.math.FloatMath;
import com.ixneren.common.android.BitmapHelper;
import com.ixneren.common.android.LogManager;
import com.ixneren.common.android.SampledBitmap;
import com.ixneren.common.android.Tracer;
import com.ixneren.library.ui.res.Drawables;

import java.io.BufferedInputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ConcurrentModificationException;
import java.util.Locale;

final class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final ImageDownloader owner;    
    /**
     * Width in pixels that local files are sampled toward; 0 means it is not known yet and is read
     * from the view on first use.
     */
    private int targetSize = 0;
    private float scale = 1.0f;
    /**
     * Held weakly so a pending load does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> viewRef;
    /**
     * Both selects the source in decode and is the memory cache key.
     */
    String key;
    
    public BitmapLoadTask(ImageDownloader owner, ImageView view, String key) {
        this.owner = owner;
        viewRef = new WeakReference<ImageView>(view);
        this.key = key;
        this.scale = 1.0f;
    }
    
    @Override
    protected final Bitmap doInBackground(Void... params) {
        return decode();
    }

    private Bitmap decode() {
        if (key == null) {
            return null;
        }
        
        Bitmap bitmap = null;
        String url = key;
        try {
        	// Lowercasing with Locale.US keeps the check independent of the device locale, and it
        	// matches "HTTP" and "https" alike.
        	if (url.toLowerCase(Locale.US).startsWith("http")) {
        		bitmap = downloadBitmap(url);
        	} else if (url.startsWith("_F_")){
        		String file = url.substring(3);
        		if (targetSize == 0) {
        			ImageView iv = viewRef.get();		
        			// A view that has not been laid out reports width 0, which leads to the
        			// full-size decode below.
        			targetSize = iv != null ? iv.getWidth() : 0; 
        		}
        		if (targetSize != 0) {
        			Point p = BitmapHelper.getImageSize(file);
        			int ss = 1;
        			if (p.x > 0 && p.y > 0) {
        				int minDim = Math.min(p.x, p.y);
        				// The sample size follows the shorter side, e.g. a 4000x3000 image for a
        				// 300 px view gives 3000/300 = 10. A 200 px image rounds 0.67 to 0 and is
        				// raised to 1. If the size could not be read, sampling stays at 1.
        				ss = Math.max(1, FloatMath.round(minDim / (float)targetSize / scale));
        			}
        			SampledBitmap sb = BitmapHelper.loadImage(file, ss, 1);
        			// loadImage may return null, which leaves bitmap null and shows the missing
        			// thumbnail.
        			if (sb != null) {
        				bitmap = sb.bitmap;
        			}
        		} else {
        			bitmap = BitmapFactory.decodeFile(file);
        		}

        	} else if (url.startsWith("_R_")) {
        		String resourceId = url.substring(3);
        		BitmapFactory.Options options = null;
        		if (scale < 1) {
        			//make it faster by sampling while loading
        			options = new BitmapFactory.Options();
        			// For example, a scale of 0.25 gives inSampleSize 4, which decodes at a
        			// quarter of the width and height.
        			options.inSampleSize = FloatMath.round(1/scale);
        		}
        		// The suffix must parse as an int resource id.
        		bitmap = BitmapFactory.decodeResource(owner.context.getResources(), Integer.parseInt(resourceId), options);
        	} else {
        		// Here the whole key must parse as a long media store id.
        		long id = Long.parseLong(url);
        		bitmap = loadThumbnail(id);
        	}
        } catch (OutOfMemoryError oome) {
        	Tracer.error("ImageDownloader", "error: ", oome);
        	LogManager.getLogger().logException(oome);
        	bitmap = null;
        }
        return bitmap;
    }

    private Bitmap loadThumbnail(long id) {
        Bitmap bitmap;
        try {
            // A concurrent modification or an illegal state in the content resolver also yields
            // null.
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(owner.context.getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND,
                    null);
        } catch (ConcurrentModificationException cme) {
        	LogManager.getLogger().logException(cme);
        	Tracer.error("ImageDownloader", "error: ", cme);
        	bitmap = null;        	
        }catch (IllegalStateException ise) {
        	LogManager.getLogger().logException(ise);
        	Tracer.error("ImageDownloader", "error: ", ise);
        	bitmap = null;
        }
        return bitmap;
    }

    /**
     * With a disk cache, the response is written to the cache file first and the bitmap is decoded
     * from that file, not from the stream. Without one, it is decoded straight from the stream.
     */
    private Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        Bitmap bm = null;
        try {
            urlConnection = (HttpURLConnection)new URL(url).openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream());
            if (owner.diskCache!= null) {
				owner.diskCache.saveStream(in, url);	
			}
            if (owner.diskCache != null) {
				bm = BitmapFactory.decodeFile(owner.diskCache.getFilePath(url));
			} else {
				bm = BitmapFactory.decodeStream(in);
			}
        } catch (Throwable error) {
			if (owner.diskCache != null) {
				String path = owner.diskCache.getFilePath(url);
				new File(path).delete();
			}
			Tracer.warn("ImageDownloader", "Error while retrieving bitmap from " + url + error.toString());    
        } finally {
            // Runs on success and failure alike, releasing the stream and the connection.
            IoUtils.closeQuietly(in);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bm;
    }

    @Override
    protected final void onCancelled(Bitmap bitmap) {
        // A task cancelled by load for a different url still fills the memory cache, so a later
        // request for this key needs no reload.
        if (bitmap!= null) {
            // cache the bitmap anyway
            owner.memoryCache.put(key, bitmap);
        }

    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        if (bitmap!= null) {
            owner.memoryCache.put(key, bitmap);
        }
        final ImageView imageView = viewRef.get();
        if (imageView != null) {
            final BitmapLoadTask curTask = ImageDownloader.taskOf(imageView);
            // load replaces the view's TaskDrawable when the view is given a new url, so a stale
            // task finds a different task or none here.
            if (this != curTask) {
                // Another task started loading another image into this current view.
                // Throw the loaded bitmap away.
            } else {
                if (bitmap == null) {                    
                    imageView.setImageResource(Drawables.gallery_missing_thumbnail);
                    // Clearing the tag lets a later load for the same url try again instead of
                    // returning early.
                    imageView.setTag(null);
                } else {
                    imageView.setImageBitmap(bitmap);
                    // The tag matches cacheKey(key), so load for the same url returns early while
                    // this image is shown.
                    imageView.setTag(owner.cacheKey(key));
                    View parent = (View)imageView.getParent();
                    if (parent != null) {
                        parent.invalidate();
                    }
                }
                ImageDownloader.clearTask(imageView);
            }
        }
    }

}
