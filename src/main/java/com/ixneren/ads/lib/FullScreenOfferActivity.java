/*
 * Shows a randomly chosen full-screen offer image from IxnerenAds' available ads, logs its show,
 * click and back events, and opens the offer's click URL when the image is tapped. A static
 * pending callback, set before launch, runs only after such a tap; every other exit path in this
 * class clears it.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.GoogleAnalyticsTracker;
import com.ixneren.common.android.Tracer;
import com.solnotec.wordsounds.LayoutIds;

/**
 * An activity used to display full-screen offers
 *
 */
public class FullScreenOfferActivity extends Activity {
	private static final String tag = FullScreenOfferActivity.class.getSimpleName();
    Offer offer;
    GoogleAnalyticsTracker analytics;
    
    /**
     * Static, so it outlives a single launch; at most one callback is pending at a time.
     */
    static Runnable pendingCallback = null;
    
    public static void setPendingCallback(Runnable callback) {
		pendingCallback = callback;
    }
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.adslib_full_screen_offer_activity);
		
		offer = IxnerenAds.get().getAvailableAds().getRandomFullScreenOffer();
		if (offer == null) {
			Tracer.warn(tag, "No full screen ad to show");
			// Clears the callback so that a later launch does not run it without a tap.
			pendingCallback = null;
			finish();
			return;
		}
		
		
		analytics = GoogleAnalyticsTracker.getInstance(this);
	    analytics.sendAdsScreenView("FullScreenOfferActivity");
	    analytics.sendAdsEvent("FullScreenOffer", "Shown", offer.getId(), null);
	    
	    ImageView fsImageView = (ImageView)findViewById(ViewIds.fsImage);
	    // The full-screen URL is read as a local file path; decodeFile gives null when the file
	    // cannot be read or decoded, and the screen then closes.
	    Bitmap bitmap = BitmapFactory.decodeFile(offer.getFullScreenUrl());
	    if (bitmap == null) {
	    	finish();
			pendingCallback = null;
	    	return;
	    }
	    fsImageView.setImageBitmap(bitmap);
		fsImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A referrer built from this screen's label and the host package name is appended
				// to the offer's click URL.
				String referrer = AdsManager.buildReferrer("FullScreenOffer", AppInfo.getPackageName(FullScreenOfferActivity.this), null);
		        String url = offer.getClickUrl() + referrer;
		    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    	startActivity(intent);
		    	analytics.sendAdsEvent("FullScreenOffer", "Clicked", offer.getId(), null);
		    	
		    	if (pendingCallback != null) {
		    		// Cleared after running so the same callback cannot fire twice.
		    		pendingCallback.run();
		    		pendingCallback = null;
		    	}
		    	
		    	finish();
		    }
		});
		
		Button backButton = (Button)findViewById(ViewIds.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	pendingCallback = null; //don't run the callback if back button is clicked. 
		    	finish();
		    }
		});
        		
	}
	
	@Override
    public void onBackPressed() {
    	analytics.sendAdsEvent("FullScreenOffer", "BackClicked", offer.getId(), null);
    	pendingCallback = null;
    	super.onBackPressed();
    }


}
