/*
 * Keeps a local copy of a text file downloaded from a URL, stored at config_folder/key. The
 * download time is kept in the private "RemoteTextFiles" preferences under "lastDownloaded_" plus
 * the key. getText downloads synchronously when no copy exists. When the copy is older than
 * maxAgeMillis, getText queues a refresh on a shared pool and returns the current copy at once. A
 * refresh first compares the server's Last-Modified time with the last download and skips
 * unchanged files. File reads, writes and deletes synchronize on the instance.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.common.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class RemoteTextFile {

	static final String className = RemoteTextFile.class.getSimpleName();

	/**
	 * One pool shared by every instance, so at most three background refreshes run at a time.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(3);

	final String key;
	private final String url;
	private final String filePath;
	/**
	 * Sent as the referer header of the body download when non-null; the Last-Modified check uses
	 * AppInfo.getReferer instead.
	 */
	public String referer = null;
	private Context context;
	private final long maxAgeMillis;
	private final Pattern magicPattern;


	public RemoteTextFile(Context context, String key, String config_folder, String url) {
		this.context = context;
		this.key = key;
		// 3153600000000 ms is 100 × 365 × 86400000 ms, so a cached copy counts as stale only if
		// its recorded time is near zero.
		this.maxAgeMillis = 3153600000000L; // 100 years
		this.url = url;
		this.filePath = FileUtils.joinPath(config_folder , key);
		this.magicPattern = null;

		// Creates the folder up front so saveContent can write into it; the result of mkdirs is
		// not checked.
		new File(config_folder).mkdirs();
	}

	public final String getText() throws IOException {
		Tracer.disable();
    	AppInfo.checkState();
		if (!isCached()) {
			downloadIfModified(0);
		} else {
			Tracer.disable();
			final long lastDownloaded = getPrefs().getLong(getPrefKey(), 0);
			// Example: a recorded time of 0 makes the age the full current epoch time, which
			// exceeds 100 years only far in the future, so no refresh is queued.
			if ( (System.currentTimeMillis() - lastDownloaded) > maxAgeMillis) {
				executor.submit(new Runnable() {
					public void run() {
						try {
							downloadIfModified(lastDownloaded);
						} catch (IOException e) {
							Tracer.error(className, key + " failed: ", e);
						}
					}
				});
			}
		}
		synchronized (this) {
			// Reads under the instance lock so the read cannot interleave with saveContent or
			// invalidate changing the same file.
			return FileUtils.readFileAsString(filePath);
		}
	}

    /**
     * In case you want to remove the cache and force a update from the server.
     */
	public final synchronized void invalidate() {
		new File(filePath).delete();
		// Resetting the time to 0 goes with the deleted file; the next getText finds no copy and
		// downloads synchronously.
		recordDownloadTime(0);
	}


	private synchronized boolean isCached() {
		return new File(filePath).exists();
	}

	private void downloadIfModified(long lastDownloaded) throws IOException {
		Tracer.disable();
		// Only an existing copy needs a Last-Modified check; without one the body is always
		// fetched.
		if (isCached()) {
			final URL url = new URL(this.url);
			String referer = AppInfo.getReferer(context, "rtf.getlastmodified");
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			if (referer != null) {
				conn.addRequestProperty("referer", referer);
			}
			// getLastModified connects to the server and returns 0 when the response has no
			// Last-Modified header.
			long serverLastModified = conn.getLastModified();

			// A version with no timestamp is always new
			if (serverLastModified == 0) {
				serverLastModified = Long.MAX_VALUE;
			}

			// Example: server time 1000 and last download 2000 skip the download; equal times
			// still download.
			if (serverLastModified < lastDownloaded) {
				// Not downloading unchanged file
				return;
			}
		}


		byte[] buffer = new byte[8192];
		URLConnection conn = new URL(url).openConnection();
		// Both connecting and each read give up after 15 seconds with an exception.
		conn.setReadTimeout(15000);
		conn.setConnectTimeout(15000);
		if (referer != null) {
			conn.addRequestProperty("referer", referer);
		}
		String fileContents = FileUtils.readStreamAsString(conn.getInputStream(), buffer);

		// When a pattern is set, the whole text must match it; otherwise an IOException is thrown
		// and nothing is saved.
		if (magicPattern != null) {
			if (!magicPattern.matcher(fileContents).matches()) {
				throw new IOException("Invalid file magic, expected: " + magicPattern.toString());
			}
		}
		saveContent(fileContents);
	}

	/**
	 * The file is written before the time is recorded, so a failed write leaves the previous
	 * download time in place.
	 */
	private synchronized void saveContent(String text) throws IOException {		
		FileUtils.writeStringToFile(filePath, text);
		recordDownloadTime(System.currentTimeMillis());
	}

	private void recordDownloadTime(long timestamp) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong(getPrefKey(), timestamp);
		editor.apply();
	}

    private String getPrefKey() {
		return "lastDownloaded_" + key;
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences("RemoteTextFiles", Context.MODE_PRIVATE);
	}
}
