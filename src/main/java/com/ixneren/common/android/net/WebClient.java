/*
 * Mirrors the WebView's page loading into the controller's pageFinished flag. The flag is false
 * from the moment a page starts loading and true once that page finishes.
 */
package com.ixneren.common.android.net;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {
	final ImageSearchController controller;
	
	WebClient(ImageSearchController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		controller.pageFinished = false;
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		controller.pageFinished = true;
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onReceivedError(WebView view,
			int errorCode, String description, String failingUrl) {
		// Errors get only the default handling; pageFinished is left unchanged.
		super.onReceivedError(view, errorCode, description,
				failingUrl);
	}
}
