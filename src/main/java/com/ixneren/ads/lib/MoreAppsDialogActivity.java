/*
 * Asks whether the user wants to see more apps. The show button opens OfferWallActivity, and the
 * show button, the not-now button and back each log one SeeMoreApps click event with its own
 * label.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixneren.common.android.GoogleAnalyticsTracker;
import com.solnotec.wordsounds.LayoutIds;

/**
 * An activity used to display a 'i have more apps' dialog.
 */
public class MoreAppsDialogActivity extends Activity {
    GoogleAnalyticsTracker analytics;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.adslib_offer_dialog_activity);
		
		analytics = GoogleAnalyticsTracker.getInstance(this);
	    analytics.sendAdsScreenView("MoreAppsDialogActivity");
	    
	    Button show =(Button)findViewById(ViewIds.show);
	    Button notNow = (Button)findViewById(ViewIds.notNow);
	    
	    show.setOnClickListener(new View.OnClickListener() {
	  			
	  			public void onClick(View v) {
			  	        // Finishes after starting the offerwall, so pressing back from the
			  	        // offerwall skips this dialog.
			  	        Intent intent = new Intent(MoreAppsDialogActivity.this, OfferWallActivity.class);
			  	        startActivity(intent);
	    		    	analytics.sendAdsEvent("SeeMoreApps", "Clicked", "Yes", null);
			  	      
			  	        finish();
	  			}
	  	  });
	 

	    notNow.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				analytics.sendAdsEvent("SeeMoreApps", "Clicked", "NotNow", null);
	  	      
				finish();
			}
	  });
	}
	
	@Override
	public void onBackPressed() {
		// The event is logged after super.onBackPressed has already finished this activity.
		super.onBackPressed();
	    analytics.sendAdsEvent("SeeMoreApps", "Clicked", "Back", null);
	}

}
