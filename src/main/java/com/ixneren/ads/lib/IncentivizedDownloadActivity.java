/*
 * Offers an app download tied to goods named in the launch intent, shows the offer's image, title,
 * description and a free badge, and logs show, download, not-now and back events. The goods name
 * comes from a string resource id in the intent extras and is formatted into the
 * download_free_app_to_get_goods text. Tapping either the app button or the download button
 * records an installation for the offer, opens its click URL with a referrer, and closes the
 * screen.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.GoogleAnalyticsTracker;
import com.solnotec.wordsounds.LayoutIds;
import com.solnotec.wordsounds.StringIds;

/**
 * An activity used to display an incentivized app download offer
 */
public class IncentivizedDownloadActivity extends Activity {
    Offer offer;
    GoogleAnalyticsTracker analytics;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.adslib_incentivized_download_activity);
		
		// Picks one id from the incentivized list at random; the rest of onCreate and every
		// listener use this one offer.
		offer = IxnerenAds.get().getAvailableAds().getRandomIncentivizedOffer();
		
		analytics = GoogleAnalyticsTracker.getInstance(this);
	    analytics.sendAdsScreenView("IncentivizedDownloadActivity");
	    analytics.sendAdsEvent("IncentivizedOffer", "Shown", offer.getId(), null);
	    
	    Bundle extras = getIntent().getExtras();
	    // The epi extra holds a string resource id; getString resolves it, and the result is
	    // passed to String.format as its only argument.
	    int goodsNameId = extras.getInt("epi");
		String text = getResources().getString(goodsNameId);
		text = String.format(getResources().getString(StringIds.download_free_app_to_get_goods), text);
		TextView textView = (TextView)findViewById(ViewIds.product_text);
		textView.setText(text);
		
		TextView appTitle =(TextView)findViewById(ViewIds.appTitle);
		TextView appDesc = (TextView)findViewById(ViewIds.appDesc);
		TextView free = (TextView)findViewById(ViewIds.free);
		ImageView appImage = (ImageView)findViewById(ViewIds.appImage);
		Button appButton = (Button)findViewById(ViewIds.appButton);
	    Button download = (Button)findViewById(ViewIds.download);
	    Button notNow = (Button)findViewById(ViewIds.notNow);
	    
	    appButton.setOnClickListener(new View.OnClickListener() {
	  			
	  			public void onClick(View v) {
	  				String referrer = AdsManager.buildReferrer("IncentivizedDownload", AppInfo.getPackageName(IncentivizedDownloadActivity.this), null);
	  				String url = offer.getClickUrl() + referrer;
	  			    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	  			    
	  			    // The installation is recorded before the intent starts, so it is logged even
	  			    // if starting the activity throws.
	  			    IxnerenAds.get().trackInstallation(IncentivizedDownloadActivity.this, offer.getId());
	  			    
	  			    startActivity(intent);
	  			    analytics.sendAdsEvent("IncentivizedOffer", "DownloadClicked", offer.getId(), null);
	  			    
	  			    finish();
	  			}
	  	  });
	 
	    // The image URL is read as a local file path; a failed decode yields null, which leaves
	    // the image empty.
	    appImage.setImageBitmap(BitmapFactory.decodeFile(offer.getImageUrl()));
    	appTitle.setText(offer.getTitle());
    	appDesc.setText(offer.getDescription());
    	// INVISIBLE keeps the badge's space in the layout, unlike GONE.
    	free.setVisibility(offer.isFree() ? View.VISIBLE : View.INVISIBLE);

	    // Follows the same flow as the app button: track, open the click URL, log, close.
	    download.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String referrer = AdsManager.buildReferrer("IncentivizedDownload", AppInfo.getPackageName(IncentivizedDownloadActivity.this), null);
				String url = offer.getClickUrl() + referrer;
			    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			    IxnerenAds.get().trackInstallation(IncentivizedDownloadActivity.this, offer.getId());
			    
			    startActivity(intent);
			    analytics.sendAdsEvent("IncentivizedOffer", "DownloadClicked", offer.getId(), null);
			    
			    finish();
			}
	  });
	    
	    notNow.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
		    	analytics.sendAdsEvent("IncentivizedOffer", "NotNowClicked", offer.getId(), null);
		    	finish();
		    }
		});
	}
	
	@Override
	public void onBackPressed() {
		analytics.sendAdsEvent("IncentivizedOffer", "BackClicked", offer.getId(), null);
		super.onBackPressed();
	}

}
