/*
 * Refreshes the offline ad cache on a background executor and retries with growing delays when
 * that fails. downloadAds loads the configuration and lets manager.offerFilter pick the relevant
 * offers. It downloads each offer's image and full-screen image into the cache directory and
 * rewrites the offer's URLs to those local paths. It then serializes the result there and hands it
 * to the manager as manager.ads. On failure, onPostExecute posts a fresh task after
 * manager.refreshIntervalMs and doubles that field; a success resets it to 30000, so the failures
 * that follow wait 30 s, 60 s, 120 s and so on.
 */
package com.ixneren.ads.lib;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.ixneren.common.FileUtils;
import com.ixneren.common.HashUtils;
import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.FileDownloader;
import com.ixneren.common.android.Tracer;
import com.cyleno.common.android.TimeFormat;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public final class AdCacheRefreshTask extends AsyncTask<Void,Void,Boolean>{
	/**
	 * This task reads and writes the manager's context, offer filter, ads and retry interval, and
	 * every retry task is built with this same instance.
	 */
	final AdsManager manager;

	public AdCacheRefreshTask(AdsManager manager) {
		this.manager = manager;
	}
	
	@Override
	protected final Boolean doInBackground(Void... params) {
		return downloadAds();
	}

	@Override
	protected final void onPostExecute(Boolean success) {
		// onPostExecute runs on the UI thread, so the no-argument Handler binds to that thread's
		// looper and the retry is started from there.
		if (!success){
			Tracer.error("IxnerenAds", "will retry in: " + formatDuration(manager.refreshIntervalMs, TimeFormat.SHORT));
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public final void run() {
					try {
						// A new instance is needed because an AsyncTask can be executed only once;
						// if starting it throws, the error is only logged and no later retry is
						// scheduled.
						new AdCacheRefreshTask(manager).executeOnExecutor(AdsManager.executor);
					}catch (Throwable e) {
						Tracer.error("IxnerenAds", "Error running download task:", e);
					}
				}
			}, manager.refreshIntervalMs);
			// Doubling happens after postDelayed has read the value, so this retry uses the old
			// delay and the next failure waits twice as long: with 30000, the retry is posted for
			// 30 s and 60000 is left for the next one.
			manager.refreshIntervalMs *= 2;
		}
	}

	/**
	 * Formats a duration given in milliseconds in the requested style.
	 */
	private static String formatDuration(long durationMs, TimeFormat format) {
		// Locale.US keeps the digits ASCII whatever the device language is.
		Locale locale = Locale.US;
		// Splits the total into parts that are each below their unit's limit, except days:
		// 90061000 ms gives 0 ms, 1 s, 1 min, 1 h and 1 day.
		long millis = durationMs % 1000L;
		long totalSeconds = durationMs / 1000L;
		long seconds = totalSeconds % 60L;
		long totalMinutes = totalSeconds / 60L;
		long minutes = totalMinutes % 60L;
		long totalHours = totalMinutes / 60L;
		long hours = totalHours % 24L;
		long days = totalHours / 24L;
		StringBuilder sb = new StringBuilder();
		switch (format) {
			// Folds days into hours and hours into minutes, so 3725000 ms prints as "62:05".
			case MM_SS:
				if (days > 0L) {
					hours += 24L * days;
				}
				sb.append(String.format(locale, "%d:%02d", hours > 0L ? minutes + hours * 60L : minutes, seconds));
				break;
			// Minutes appear only when non-zero, and tenths are the truncated millis / 100: 65432
			// ms gives "01m05.4s" and 5432 ms gives "05.4s".
			case MMmSS_Ss:
				if (days > 0L) {
					hours += days * 24L;
				}
				if (hours > 0L) {
					minutes += hours * 60L;
				}
				if (minutes > 0L) {
					sb.append(String.format(locale, "%02dm", minutes));
				}
				int tenths = (int) (millis / 100L);
				sb.append(String.format(locale, "%02d.%ds", seconds, tenths));
				break;
			// Days fold into the hour field and millis are padded to three digits: 3725042 ms
			// gives "01:02:05.042".
			case HHMMSSXXX:
				sb.append(String.format(locale, "%02d", days > 0L ? hours + days * 24L : hours))
						.append(":").append(String.format(locale, "%02d", minutes)).append(":")
						.append(String.format(locale, "%02d", seconds)).append(".")
						.append(String.format(locale, "%03d", millis));
				break;
			// Zero parts are skipped and the trailing space is trimmed at the end: 90061000 ms
			// gives "1d 1h 1min 1s", and 0 gives an empty string.
			case LONG:
				if (days > 0L) {
					sb.append(String.format(locale, "%dd ", days));
				}
				if (hours > 0L) {
					sb.append(String.format(locale, "%dh ", hours));
				}
				if (minutes > 0L) {
					sb.append(String.format(locale, "%dmin ", minutes));
				}
				if (seconds > 0L) {
					sb.append(String.format(locale, "%ds ", seconds));
				}
				if (millis > 0L) {
					sb.append(String.format(locale, "%dms ", millis));
				}
				break;
			// 30000 ms, the retry delay logged above, gives "00:00:30"; 90061000 ms gives
			// "1d01:01:01".
			case SHORT:
				if (days == 0L) {
					sb.append(String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds));
					break;
				}
				sb.append(String.format(locale, "%dd%02d:%02d:%02d", days, hours, minutes, seconds));
				break;
			// Reports only the largest non-zero unit: 150000 ms gives "2 minutes ago", and with
			// zero minutes anything under 3 seconds gives "now".
			case PRETTY_PRINT:
				if (days > 0L) {
					sb.append(String.format(locale, "%d day", days));
					if (days > 1L) {
						sb.append("s");
					}
					sb.append(" ago");
					break;
				}
				if (hours > 0L) {
					sb.append(String.format(locale, "%d hour", hours));
					if (hours > 1L) {
						sb.append("s");
					}
					sb.append(" ago");
					break;
				}
				if (minutes > 1L) {
					sb.append(String.format(locale, "%d minutes ago", minutes));
					break;
				}
				if (seconds > 2L) {
					sb.append(String.format(locale, "%d seconds ago", seconds));
					break;
				}
				sb.append("now");
				break;
			// Any other format yields an empty string.
			default:
				break;
		}
		return sb.toString().trim();
	}

	/**
	 * Returns true only if every step through the preference commit completes; any exception,
	 * including runtime errors, is logged and yields false, which makes onPostExecute schedule a
	 * retry.
	 */
	private Boolean downloadAds() {
		Boolean success = false;
		// Lowers the executor thread's priority so the downloads compete less with the UI thread.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		try{
			AdsConfiguration conf = AdsConfigLoader.loadConfiguration(manager.context);
			String packageId = AppInfo.getPackageName(this.manager.context);

			AvailableAds ads = AvailableAds.getRelevantAds(conf, packageId, manager.offerFilter);
			// URLs are replaced by local file paths before serializing, so the saved cache and
			// manager.ads point at downloaded files; OfferWallAdapter decodes getImageUrl as a
			// file path.
			for (Offer ad : ads.getOffers()) {
				String imageUrl = ad.getImageUrl();
				if (!HashUtils.isEmpty(imageUrl)) {
					ad.setImageUrl(downloadImage(imageUrl));
				}
				String fsImageUrl = ad.getFullScreenUrl();
				if (!HashUtils.isEmpty(fsImageUrl)) {
					ad.setFullScreenUrl(downloadImage(fsImageUrl));
				}
			}

			// Serializing comes before assigning manager.ads, so a failed write throws first and
			// leaves the previous ads in place.
			String path = AppInfo.getCacheDirectory(manager.context).getAbsolutePath();
			ads.serialize(path);
			manager.ads = ads;
			// Resetting here means the next run of failures starts again at a 30 s delay.
			manager.refreshIntervalMs = 30000L; // resetting interval for next time
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(manager.context);
			SharedPreferences.Editor edit = sp.edit();
			// commit writes synchronously, which is acceptable because this runs on the background
			// thread.
			edit.putLong("last_refresh_time", System.currentTimeMillis());	
			edit.commit();
			
			success = true;
		}catch(IOException ioe){
			Tracer.error("IxnerenAds", "error downloading ads to cache: ", ioe);
		}catch(Throwable t){
			Tracer.error("IxnerenAds", "UNEXPECTED error downloading ads to cache: ", t);
		}
		return success;
	}

	/**
	 * The cache file is named from the URL, so the same URL always maps to the same file, and an
	 * existing file is reused without network access. A download error propagates as IOException
	 * and aborts the whole refresh.
	 */
	private String downloadImage(String url) throws IOException{
		if (HashUtils.isEmpty(url)){
			return null;
		}
		
		String parentDirPath = AppInfo.getCacheDirectory(manager.context).getAbsolutePath();
		String imageCachePath = FileUtils.joinPath(parentDirPath, 
				FileUtils.toFileName(url));
		File imageCacheFile = new File(imageCachePath);
		if (!imageCacheFile.exists()){
			FileDownloader.downloadFile(url, imageCachePath);
		}

		return imageCachePath;

	}

}
