/*
 * Binds offer ids to the rows of a ListView. Each row view is inflated once and then reused, and
 * the row's offer is looked up by id in the activity's ads to fill the title, description, free
 * label and image. The image is decoded from getImageUrl as a local file path, which
 * AdCacheRefreshTask writes after downloading.
 */
package com.ixneren.ads.lib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.common.android.Tracer;
import com.solnotec.wordsounds.LayoutIds;

import java.util.List;

final class OfferWallAdapter extends ArrayAdapter<String>{
	
	final OfferWallActivity activity;
	
	public OfferWallAdapter(OfferWallActivity activity, Context context, int textViewResourceId,
			List<String> sources) {
		super(context, textViewResourceId, sources);
		this.activity = activity;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// convertView is a recycled row; every field below is set again on each call for a found
		// offer.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(LayoutIds.adslib_offer_wall_list_item, null);
		}
		String offerId = getItem(position);
		// getOfferById may find nothing for an id; that is logged and the row is left as it is.
		Offer offer = activity.ads.getOfferById(offerId);
		if (offer == null) {
			Tracer.error("IxnerenAds", new StringBuilder()
			.append("could not find offer for offerId: ").append(offerId)
			.append(" ads: ")
			.append(this.activity.ads).toString());
			return v;
		}
		TextView appTitleView = (TextView)v.findViewById(ViewIds.appTitle);
		TextView appDescView = (TextView)v.findViewById(ViewIds.appDesc);
		TextView freeTitleView = (TextView)v.findViewById(ViewIds.free);
		ImageView imageView = (ImageView) v.findViewById(ViewIds.appImage);

		// decodeFile returns null when the path is missing or cannot be decoded, and that clears
		// the image.
		imageView.setImageBitmap(BitmapFactory.decodeFile(offer.getImageUrl()));
		
		appTitleView.setText(offer.getTitle());
		appDescView.setText(offer.getDescription());
		// INVISIBLE keeps the label's space, so rows keep the same layout whether or not the offer
		// is free.
		freeTitleView.setVisibility(offer.isFree() ? View.VISIBLE : View.INVISIBLE);

		
		// This cast requires that the adapter is attached only to a ListView.
		ListView lv = (ListView)parent;
		lv.setCacheColorHint(0x585858);

		return v;
	}
}
