/*
 * Watches the dialog's WebView. A URL starting with OAuthConfig.redirectUri is intercepted and
 * closes the dialog, and a load error closes it too. Page start and finish show and hide the
 * dialog's progress indicator, and the finished page's title is copied into the title bar.
 */
package com.ixneren.common.android.instagram;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OAuthWebViewClient extends WebViewClient {
	
	final InstagramDialog dialog;
	
	OAuthWebViewClient(InstagramDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		
		boolean shouldOverride = false;
		if (url.startsWith(OAuthConfig.redirectUri)) {
			shouldOverride = true;
			dialog.dismiss();
		}
		return shouldOverride;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		dialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The progress window is shown only while the dialog is visible, so it does not appear
		// over a dismissed dialog.
		if(dialog.isShowing()){
			dialog.progressDialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String title = dialog.webView.getTitle();
		if (title != null && title.length() > 0) {
			dialog.titleView.setText(title);
		}
		dialog.progressDialog.dismiss();
	}

}
