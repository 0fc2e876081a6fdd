/*
 * Sets up a banner at construction. When the banner ad type is switched off, it hides the marker
 * and wrapper views. Otherwise it creates a BannerView with the shared adUnitId, starts loading it
 * and adds it to the marker's parent, then shows the marker and its optional wrapper.
 */
package com.ixneren.ads.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyleno.mediation.BannerView;
import com.ixneren.ads.AdSwitches;
import com.ixneren.ads.AdType;
import com.ixneren.common.android.Tracer;

/**
 * Manages an ad banner.
 */
public final class BannerController{

	private View bannerMarker;
	private View bannerMarkerWrapper;
	
	private Activity activity;

	public BannerView bannerView;
	
	/**
	 * Shared by every controller; it must be set before construction because the constructor
	 * passes it to the new BannerView.
	 */
	public static String adUnitId;
	
	public boolean bannerLoaded = false;
	
	/**
	 * 
	 * @param activity
	 *            activity to show banner in
	 */
	public BannerController(Activity activity) {
		this.activity = activity;
		// The marker must exist when banners are enabled, because its parent is used without a
		// null check; the wrapper may be missing and is null-checked.
		this.bannerMarker = activity.findViewById(ViewIds.banner_marker);
		this.bannerMarkerWrapper = activity.findViewById(ViewIds.banner_marker_wrapper);

		if (!AdSwitches.isEnabled(AdType.BANNER)) {

			Tracer.reset();
			View bannerPlaceHolder = activity
					.findViewById(ViewIds.banner_marker);
			View bannerPlaceHolderWrapper = activity
					.findViewById(ViewIds.banner_marker_wrapper);
			if (bannerPlaceHolder != null) {
				bannerPlaceHolder.setVisibility(ViewGroup.GONE);
			}
			if (bannerPlaceHolderWrapper != null) {
				bannerPlaceHolderWrapper.setVisibility(ViewGroup.GONE);
			}
		} else {
			if (!bannerLoaded) {
				Tracer.reset();
				
				final ViewGroup viewGroup = (ViewGroup) bannerMarker.getParent();
				if (bannerView != null) {
					viewGroup.removeView(bannerView);
				}
				
				final BannerView myBannerView = new BannerView(this.activity, adUnitId);
				
				myBannerView.loadAd(activity);
				// addView without an index appends the banner as the last child of the marker's
				// parent.
				viewGroup.addView(myBannerView);
				
				bannerView = myBannerView;

				bannerMarker.setVisibility(ViewGroup.VISIBLE);
				if (bannerMarkerWrapper != null) {
					bannerMarkerWrapper.setVisibility(ViewGroup.VISIBLE);
				}
			}
		}
	}
}
