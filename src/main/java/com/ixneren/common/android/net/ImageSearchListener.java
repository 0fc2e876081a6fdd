package com.ixneren.common.android.net;

/**
 * NETWORK_ERROR is delivered on the main thread, from ImageSearchTask.onPostExecute.
 */
public interface ImageSearchListener {

	/**
	 * SUCCESS with the images the page parsed (called on the page's JavaScript thread), or
	 * NETWORK_ERROR with no response when the search request failed.
	 */
	void onImageSearchFinished(RequestStatus status, ImageSearchResponse response);
}
