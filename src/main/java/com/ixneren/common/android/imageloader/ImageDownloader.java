package com.ixneren.common.android.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.ixneren.common.android.ExternalCacheStore;
import com.ixneren.common.android.Tracer;
import com.ixneren.library.ui.res.Drawables;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads and caches remote images.
 */
public final class ImageDownloader {
    /** In-memory cache of loaded images. */
    LruCache<String, Bitmap> memoryCache;
    
    /** Disk cache of downloaded images */
    ExternalCacheStore diskCache;
    
    private ThreadPoolExecutor executor;
    Context context;
    
    private int cacheVersion = 0;

    /** 
     * Creates a new image downloader.
     * @param diskCacheDir name of the disk cache
     */
    public ImageDownloader(Context context, String diskCacheDir) {
        this.context = context.getApplicationContext();
        try {
            diskCache = new ExternalCacheStore(this.context, diskCacheDir);
        } catch (IOException ioe) {
            Tracer.error("ImageDownloader", "Can't init disk cache: " + ioe.getLocalizedMessage());
        }
        
        // Keeps very few bitmaps in memory, so most repeat loads fall back to the disk cache.
        memoryCache = new LruCache<String, Bitmap>(2);
        // Five fixed threads with an unbounded queue: extra requests wait instead of being
        // rejected.
        executor = new ThreadPoolExecutor(5, 
                5, Long.MAX_VALUE, TimeUnit.SECONDS, 
                new LinkedBlockingQueue<Runnable>());
    }

    /** 
     * Loads the specified url into imageView. Asynchronously if it isn't cached yet. 
     * Use "_F_" prefix to load local file, "_R_" prefix to load drawable resource. 
     * Urls starting with "http" are downloaded; anything else is taken as a media store
     * image id whose thumbnail is loaded.
     * 
     * An already loaded (or in process of loading) url is not reloaded.
     */
    public final void load(String url, ImageView imageView) {
        // The tag holds cacheKey(url) only once a bitmap is actually shown, so a match means the
        // view already displays this url.
        String currentTag = (String)imageView.getTag();
        if (currentTag != null && currentTag.equals(cacheKey(url))) {
            return;
        }
        BitmapLoadTask prevTask = taskOf(imageView);
        if (prevTask != null && prevTask.key != null) {
            if (url.equals(prevTask.key)) {
                // Same image is already being loaded   
                // into this view
                return;
            } else {
                // The view is being reused for another url: the old task is cancelled and detached
                // so its result cannot land here.
                prevTask.cancel(true);
                imageView.setTag(null);
                ImageDownloader.clearTask(imageView);
            }
        }
        Bitmap cached = memoryCache.get(url);
        if (cached == null) {
        	if (diskCache != null) {
				String path = diskCache.getFilePath(url);
				File f = new File(path);
				if (f.exists()) {
					try {
						// Decoding runs on the calling thread, so a disk hit is shown without
						// waiting for a task.
						cached = BitmapFactory.decodeFile(diskCache.getFilePath(url));
						if (url != null && cached != null) {
							memoryCache.put(url, cached);
						}
					} catch (OutOfMemoryError oome) {
						Tracer.warn("ImageDownloader", "OOM");
						imageView.setImageResource(Drawables.gallery_missing_thumbnail);
						imageView.setTag(null);
						return;
					}
					// a cached file that can't be decoded is not downloaded again; the view shows the
					// missing thumbnail
					if (cached == null) {
						imageView.setImageResource(Drawables.gallery_missing_thumbnail);
						imageView.setTag(null);
						return;
					}
				}
			}
        }
        if (cached != null) {            
            imageView.setImageBitmap(cached);
            imageView.setTag(cacheKey(url));
        } else {            
            // The TaskDrawable links the view to its task so a later load or onPostExecute can
            // tell which task owns the view.
            prevTask = new BitmapLoadTask(this, imageView, url);
            imageView.setImageBitmap(null);
            imageView.setTag(null);
            imageView.setImageDrawable(new TaskDrawable(prevTask));
            prevTask.executeOnExecutor(executor);
        }
    }

    final String cacheKey(String url) {
        // Appends the version, e.g. "a.png" with version 0 gives "a.png,0"; bumping the version
        // makes every view tag stale.
        return url + "," + cacheVersion;
    }

    /**
     * Returns null when no load is pending or the task was already collected or cleared.
     */
    static BitmapLoadTask taskOf(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof TaskDrawable) {
                final TaskDrawable taskDrawable = (TaskDrawable)drawable;
                return taskDrawable.taskRef.get();
            }
        }
        return null;
    }
    
    static void clearTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof TaskDrawable) {
                final TaskDrawable taskDrawable = (TaskDrawable)drawable;
                taskDrawable.taskRef.clear();
            }
        }
    }

}
