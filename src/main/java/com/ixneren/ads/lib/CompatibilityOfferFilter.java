package com.ixneren.ads.lib;

import android.os.Build;

import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.LogManager;
import com.ixneren.common.android.Tracer;

/**
 * Filters offers based on compatibility with this device (SDK Version, installed apps).
 */
final class CompatibilityOfferFilter implements OfferFilter{
	
	
	final AdsManager manager;

	private int sdkVersion;
	
	public CompatibilityOfferFilter(AdsManager manager) {
		this.manager = manager;
		sdkVersion = Build.VERSION.SDK_INT;
	}

	/**
	 * Filters on the minimum SDK, the presence of at least one anchor app, and whether the
	 * advertised app is already installed.
	 */
	@Override
	public final boolean shouldFilter(Offer offer){
		try{
			int minVersion = offer.getMinAndroidVersion();
			String id = offer.getId();
			if (minVersion > sdkVersion ){
				return true;
			}
			String[] anchorApps = offer.getAnchorApps();
			// A null or empty anchor list imposes no requirement.
			if (anchorApps != null && anchorApps.length != 0){
				boolean anchorFound = false;
				for(String anchorId : anchorApps){
					if (AppInfo.isAppInstalled(manager.context, anchorId)){
						anchorFound = true;
						break;
					}
				}
				if (!anchorFound){
					return true;
				}
			}
			String appId = id;
			// An id starting with '.' is relative to the com.ixneren package. An empty id throws
			// here and is caught below.
			if (id.charAt(0) == '.') {
				appId = "com.ixneren" + id;
			}
			if (AppInfo.isAppInstalled(manager.context, appId)) {
				return true;

			}
		}catch(Throwable t){
			LogManager.getLogger().logException(t);
			Tracer.error("IxnerenAds", "unexpected throwable: ", t);
		}
		
		return false;
	}

}
