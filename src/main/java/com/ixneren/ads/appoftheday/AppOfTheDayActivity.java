/*
 * Shows the app-of-the-day native ad held by AppOfTheDayController on a screen with an action bar,
 * filling icon, cover image, title, subtitle and call-to-action text from the ad. While open, the
 * activity replaces the controller as the ad's listener and closes on a click or dismissal;
 * onDestroy hands the listener back. The start and stop of the screen are reported to
 * GlobalAnalytics.
 */
package com.ixneren.ads.appoftheday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyleno.mediation.AdError;
import com.cyleno.mediation.AdListener;
import com.cyleno.mediation.NativeAd;
import com.ixneren.ads.lib.ViewIds;
import com.ixneren.common.android.GlobalAnalytics;
import com.ixneren.common.android.imageloader.ImageDownloader;
import com.solnotec.wordsounds.LayoutIds;

public class AppOfTheDayActivity extends AppCompatActivity {

	private NativeAd nativeAd;
	private ImageDownloader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.adslib_activity_app_of_the_day);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().show();

		// The controller is a shared singleton, so this is the same ad instance it loaded; its
		// fields are read at once below, so it should already be loaded, as
		// AppOfTheDayController.isLoaded reports.
		nativeAd = AppOfTheDayController.getInstance(this).getNativeAd();
		if (nativeAd == null) {
			finish();
			return;
		}

		imageLoader = new ImageDownloader(this, "ads");

		ImageView iconImageView = (ImageView) findViewById(ViewIds.ad_icon);
		String iconUrl = nativeAd.getIcon().getUrl();
		imageLoader.load(iconUrl, iconImageView);

		ImageView coverImageView = (ImageView) findViewById(ViewIds.ad_cover_image);
		String coverUrl = nativeAd.getImage().getUrl();
		imageLoader.load(coverUrl, coverImageView);

		((TextView)findViewById(ViewIds.ad_title)).setText(nativeAd.getTitle());
		((TextView)findViewById(ViewIds.ad_description)).setText(nativeAd.getSubtitle());
		((Button)findViewById(ViewIds.ad_call_to_action_button)).setText(nativeAd.getCallToAction());
		
		ViewGroup adLayout = (ViewGroup)findViewById(ViewIds.ad_layout);

		// Load callbacks are ignored while this screen owns the listener; a click or a dismissal
		// ends the screen.
		nativeAd.setListener(new AdListener() {
			@Override
			public void onLoaded(String id) {
				
			}
			
			@Override
			public void onFailedToLoad(AdError error) {
				
			}
			
			@Override
			public void onClicked() {
				finish();
			}
			
			@Override
			public void onDismissed() {
				finish();
			}
		});
		// Binds the ad to the whole ad layout; onDestroy undoes this with unregisterView.
		nativeAd.registerView(adLayout);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();

		boolean result = false;
		// The up arrow enabled in onCreate closes the screen instead of navigating to a parent.
		if (itemId == android.R.id.home) {
			finish();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with endScreen in onStop, so each visible period is reported once.
		GlobalAnalytics.instance.startScreen(AppOfTheDayActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GlobalAnalytics.instance.endScreen(AppOfTheDayActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hands the ad back to the controller, so its load results reach it again and the ad no
		// longer holds this activity or its views.
		if (nativeAd != null) {
			nativeAd.setListener(AppOfTheDayController.getInstance(this));
			nativeAd.unregisterView();
		}
	}

}
