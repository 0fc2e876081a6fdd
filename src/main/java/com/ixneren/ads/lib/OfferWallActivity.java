/*
 * List screen that shows the offer wall from the shared IxnerenAds instance's ads. On creation it
 * reports a view of each offer and of the wall, or finishes at once when there are no ids. A tap
 * shows a progress dialog, opens the offer's click URL with referrer data for its row, runs and
 * clears the static finish callback, and reports the click. onPause dismisses the dialog.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.GoogleAnalyticsTracker;
import com.solnotec.wordsounds.LayoutIds;

import java.util.List;

public class OfferWallActivity extends ListActivity {
	private GoogleAnalyticsTracker analytics;

	private Dialog progressDialog;
	private String wallName;
	/**
	 * Static and set by setFinishCallback before launch; cleared after a click, a cancel or an
	 * empty wall, so it runs at most once per setting.
	 */
	static Runnable finishCallback = null;

	public static void setFinishCallback(Runnable callback) {
		finishCallback = callback;
	}

	AvailableAds ads;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.adslib_offer_wall_activity);
		analytics = GoogleAnalyticsTracker.getInstance(OfferWallActivity.this);
		analytics.sendAdsScreenView("OfferWallActivity");
		// Needs IxnerenAds.initApp to have run first, since get returns null until then.
		ads = IxnerenAds.get().getAvailableAds();
		List<String> ids = ads.getOfferwallOfferIds();
		if (ids != null && !ids.isEmpty()) {
			OfferWallAdapter adapter = new OfferWallAdapter(this, this, LayoutIds.adslib_offer_wall_list_item, ids);
			for (String id : ids) {
				analytics.sendAdsEvent("Offer", "Shown", id, null);
			}
			setListAdapter(adapter);
			wallName = ads.getOfferwallName();
			analytics.sendAdsEvent("OfferWall", "Shown", wallName, null);
		} else {
			// With no ids, the callback is dropped without running.
			finish();
			finishCallback = null;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Dialog progressDialog = new Dialog(OfferWallActivity.this, StyleIds.NoTitleDialog);
		progressDialog.setContentView(li.inflate(LayoutIds.adslib_progress_dialog, null));
		// Cancelling the dialog cancels the whole screen and drops the callback.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				setResult(Activity.RESULT_CANCELED);
				finishCallback = null;
				finish();
			}
		});

		this.progressDialog = progressDialog;
		progressDialog.show();

		// The row position indexes the same id list the adapter was built from, so the two must
		// still match.
		String offerId = ads.getOfferwallOfferIds().get(position);
		Offer offer = ads.getOfferById(offerId);
		// A row whose id has no offer (see OfferWallAdapter) leads nowhere.
		if (offer == null) {
			progressDialog.dismiss();
			return;
		}

		// The position is the row index, so the third row adds "%26utm_content%3D2".
		String referrer = AdsManager.buildReferrer("Offer", AppInfo.getAppName(this), position);
		String clickUrl = offer.getClickUrl() + referrer;

		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));

		if (finishCallback != null) {
			finishCallback.run();
			finishCallback = null;
		}

		analytics.sendAdsEvent("Offer", "Clicked", offer.getId(), null);
		analytics.sendAdsEvent("Offer", "ClickedPosition", "Position_" + position, null);
		analytics.sendAdsEvent("OfferWall", "Clicked", wallName, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The field is cleared so a later pause does not dismiss the dialog again.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
