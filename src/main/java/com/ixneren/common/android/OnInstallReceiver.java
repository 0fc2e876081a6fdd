/*
 * Turns the install broadcast's referrer extra into analytics. The referrer is split into
 * key/value pairs and logged to Flurry as a "Referrer" event, which is mirrored to the secondary
 * tracker. The whole referrer string goes to the primary tracker as a screen view. The tracker is
 * read from GlobalAnalytics.instance.
 */
package com.ixneren.common.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Receiver for the install broadcast, for purposes of tracking the referrer.
 *
 *
 */
public class OnInstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String referrer = intent.getStringExtra("referrer");

			AnalyticsTracker analytics = GlobalAnalytics.instance;
			Map<String, String> params = new HashMap<String, String>();
			// A missing referrer still logs a "Referrer" event with empty params, and sends "NA"
			// to the primary tracker.
			if (referrer == null) {
				referrer = "NA";
				
			} else {
				referrer = referrer.replaceAll("&amp;", "&");
				// Separators may be raw or URL-encoded, so "utm_source%3Dads%26utm_medium=cpc"
				// gives {utm_source: ads, utm_medium: cpc}. Only %20 inside values is decoded
				// further, and the primary tracker gets the undecoded string.
				String[] pairs = referrer.split("%26|&");
				for (String pair : pairs) {
					String[] values = pair.split("%3D|=");
					// stop at the first malformed pair
					if (values.length != 2) {
						break;
					}
					params.put(values[0], values[1].replaceAll("%20", " "));
				}
				
			}

			FlurryAgent.logEvent("Referrer", params);
			if (analytics.secondaryEnabled) {
				analytics.secondaryTracker.logEvent("Referrer", params);
			}


			if (analytics.primaryEnabled) {
				analytics.primaryTracker.sendScreenViewWithReferrer(referrer);
			}

		}
	}	
}
