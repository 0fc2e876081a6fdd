/*
 * Install-time receiver that first runs the base OnInstallReceiver handling. It then reports an
 * install event with the app name and locale country, passes the raw referrer to analytics, and
 * parses the referrer into utm key and value pairs. When utm_source starts with "IxnerenAds", it
 * also reports the install against the campaign and position, plus a conversion against the
 * medium. Any failure is logged and swallowed.
 */
package com.ixneren.ads.lib;

import android.content.Context;
import android.content.Intent;

import com.ixneren.common.HashUtils;
import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.GoogleAnalyticsTracker;
import com.ixneren.common.android.LogManager;
import com.ixneren.common.android.OnInstallReceiver;
import com.ixneren.common.android.Tracer;

import java.util.HashMap;

/**
 * Provides installation-level tracking of ads.
 */
public class IxnerenAdsInstallReceiver extends OnInstallReceiver {
	private final static String TAG = IxnerenAdsInstallReceiver.class.getSimpleName();	
	private GoogleAnalyticsTracker analytics;

	public IxnerenAdsInstallReceiver() {
		super();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		try {
			String applicationName = AppInfo.getAppName(context);
			analytics = GoogleAnalyticsTracker.getInstance(context);

			analytics.sendAdsEvent("ApplicationInstall", applicationName, context.getResources().getConfiguration().locale.getCountry(), null);

			if (intent != null) {
				String referrer = intent.getStringExtra("referrer");
				analytics.sendScreenViewWithReferrer(referrer);
				
				HashMap<String, String> extracted = new HashMap<String, String>();
				if (referrer != null) {
					// "&amp;" becomes "&" first. Then
					// "utm_source%3DIxnerenAds_v6%26utm_medium%3DMyApp" splits on "%26" or "&"
					// into two pieces, and each piece splits on "%3D" or "=" into key and value.
					String[] vars = referrer.replaceAll("&amp;", "&").split("%26|&");
					for (String var : vars) {
						String[] parts = var.split("%3D|=");
						if (parts.length == 2) {
							extracted.put(parts[0], parts[1].replaceAll("%20", " "));
						} else {
							// Parsing stops at the first piece that is not exactly one key and one
							// value, so any later pairs are dropped.
							break;
						}
					}
				}
				
				String source = extracted.get("utm_source");
								
				// Only installs whose source starts with "IxnerenAds" count, matching the
				// utm_source that buildReferrer writes.
				if (!HashUtils.isEmpty(source) && source.startsWith("IxnerenAds")) {
					Long utmContent = null;
					try {
						// Long.parseLong throws NumberFormatException for a missing or non-numeric
						// value, which leaves utmContent null.
						utmContent = Long.parseLong(extracted.get("utm_content"));
					} catch (NumberFormatException e) {
					}

					String utmCampaign = extracted.get("utm_campaign");
					analytics.sendAdsEvent(utmCampaign, "Installed", applicationName, utmContent);

					String utmMedium = extracted.get("utm_medium");
					analytics.sendAdsEvent("Convertion", utmMedium, applicationName, null);
					
				}
			}
		} catch (Throwable e) {
			LogManager.getLogger().logException(e);
			Tracer.error("Ixneren_install", "error:", e);
		}
	}
}
