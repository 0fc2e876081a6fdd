/*
 * Runs an image search through a page shown in the caller's WebView, whose script drives the Java
 * side. The page passes a newline-separated URL and header list to setSearchUrl, which starts an
 * ImageSearchTask; the task stores the fetched body in responseData and calls the page's
 * parseResponse(). That script reads the body through getResponseData and sends the results back
 * through setImages, which builds an ImageSearchResponse for the listener.
 */
package com.ixneren.common.android.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public final class ImageSearchController {
	WebView webView;
	boolean pageFinished;
	ImageSearchTask searchTask;
	String responseData;
	int errorCount;
	ImageSearchListener listener;

	/**
	 * The caller's WebView shows the search page, whose JavaScript calls the methods below; the
	 * listener gets what the search finds.
	 */
	public ImageSearchController(WebView webView, ImageSearchListener listener) {
		this.webView = webView;
		this.listener = listener;
		webView.setWebViewClient(new WebClient(this));
	}
	
	@JavascriptInterface
	public final void setSearchUrl(String dataString) {
		if(dataString == null || dataString.length() == 0) {
			return;
		}
		
		// parts[0] is the URL and later entries are header name/value pairs.
		final String[] parts = dataString.split("\n");
		
		//start async search
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Flagging the old task makes it drop its result, so only the newest search
				// reaches the page.
				if (searchTask != null) {
					searchTask.cancelled = true;
					searchTask = null;
				}
				searchTask = new ImageSearchTask(ImageSearchController.this);
				searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parts);
			}
		});
	}
	
	@JavascriptInterface
	public final String getResponseData() {
		return responseData;
	}
	
	@JavascriptInterface
	public final void setImages(String dataString) {
		ImageSearchResponse response = new ImageSearchResponse();
		if(dataString != null) {
			String parts[] = dataString.split("\n");
			// Entries come as image URL then link; with 5 parts, i takes 0 and 2 and the odd last
			// entry is ignored.
			for(int i=0; i < parts.length -1; i+=2) {
				String url = parts[i];
				String link = parts[i+1];
				
				String site = "";
				int siteIndex = url.indexOf("//");
				if(siteIndex >= 0) {
					int endSiteIndex = url.indexOf("/", siteIndex + 2);
					if(endSiteIndex >= 0) {
						site = url.substring(siteIndex + 2, endSiteIndex);
					} else {
						site = url.substring(siteIndex + 2);
					}
				}
				
				link = ImageSearchResponse.decode(link);
				url = ImageSearchResponse.decode(url);
				
				response.results.add(new ImageSearchResult(
						link, 
						url, 
						site
						));
			}
		}
		// Null data still reports SUCCESS, with no results.
		if (listener != null) {
			listener.onImageSearchFinished(RequestStatus.SUCCESS, response);
		}
	}
}
