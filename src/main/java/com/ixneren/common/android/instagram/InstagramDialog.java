/*
 * Shows a fixed-size dialog with a black title bar above a WebView that loads an authorization
 * URL. The dialog is sized in density-independent units for the screen's current orientation.
 * onCreate builds the layout and attaches an OAuthWebViewClient, which reads the package-private
 * webView, titleView and progressDialog fields, then clears all WebView cookies. The web client
 * closes the dialog on a redirect or an error, and shows and hides the progress dialog as pages
 * load.
 */
package com.ixneren.common.android.instagram;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class InstagramDialog extends Dialog {

	/**
	 * Width and height pairs in dp; onCreate multiplies them by the display density to get pixels.
	 */
	static final float[] landscapeSize = new float[] { 460, 260 },
			portraitSize = new float[] { 320, 420 };
	static final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT,
			FrameLayout.LayoutParams.FILL_PARENT);

	private LinearLayout contentLayout;
	WebView webView;
	AuthListener listener;
	private String authUrl;
	ProgressDialog progressDialog;
	TextView titleView;

	protected InstagramDialog(Context context, String authUrl) {
		super(context);
		this.authUrl = authUrl;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");

		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// Must run before addContentView below, since a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		titleView = new TextView(getContext());
		titleView.setText("Instagram");
		titleView.setTextColor(Color.WHITE);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setBackgroundColor(Color.BLACK);
		titleView.setPadding(6, 4, 4, 4);
		contentLayout.addView(titleView);

		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new OAuthWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl(authUrl);
		webView.setLayoutParams(fillParams);

		contentLayout.addView(webView);

		final Display d = getWindow().getWindowManager().getDefaultDisplay();

		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Portrait only when the display is narrower than it is tall; a square display takes the
		// landscape size.
		final float[] dims = (d.getWidth() < d.getHeight()) ? portraitSize
				: landscapeSize;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 320 dp at density 1.5 gives
		// 480 + 0.5, truncated to 480.
		int dialogWidth = (int) (dims[0] * scale + 0.5f);
		int dialogHeight = (int) (dims[1] * scale + 0.5f);

		addContentView(contentLayout,
				new FrameLayout.LayoutParams(dialogWidth, dialogHeight));

		CookieSyncManager.createInstance(getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		// Removes every stored WebView cookie app-wide, not just this dialog's, and runs after
		// loadUrl has already been issued.
		cookieManager.removeAllCookie();

	}

}
