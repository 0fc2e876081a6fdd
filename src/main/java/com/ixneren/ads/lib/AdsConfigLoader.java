/*
 * Downloads the ads configuration as JSON text and parses it into an AdsConfiguration with Gson.
 * The file name comes from Firebase Remote Config when the shared RemoteConfig wrapper reports it
 * is initialized, and from the wrapper's defaults otherwise. The name is joined to a fixed base
 * path, unless the staging flag swaps in a fixed staging URL. A RemoteTextFile fetches the text
 * and keeps it in the app's files directory under the URL's last path part.
 */
package com.ixneren.ads.lib;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.ixneren.common.FileUtils;
import com.ixneren.common.android.AppInfo;
import com.ixneren.common.android.RemoteConfig;
import com.ixneren.common.android.RemoteTextFile;
import com.ixneren.common.android.Tracer;

import java.io.IOException;

public class AdsConfigLoader {
	private static final String TAG = AdsConfigLoader.class.getSimpleName();
	/**
	 * When true, the fixed staging URL replaces the URL built from the configured file name.
	 */
	static boolean useStaging = false;
	
	public static AdsConfiguration loadConfiguration(Context context) throws AdsException, IOException {
		RemoteConfig config = RemoteConfig.getInstance();
		config.initialize();
		String path = "https://ads-config.example/";
		String filename;
		
		if (!config.initialized.get()) {
			filename = (String) config.defaults.get("ixnerenAds_filename");
		} else {
			FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
			filename = remoteConfig.getString("ixnerenAds_filename");
		}
		
		String url = FileUtils.joinPath(path, filename);
		
		if (useStaging) {
			url = "https://staging.ads-config.example/ads_v6_staging.cfg";
		} 
		// The local copy is named after the URL's file name, so switching to staging uses a
		// different stored file.
		RemoteTextFile configFile = new RemoteTextFile(context, FileUtils.getFileName(url), context.getFilesDir().getAbsolutePath(), url);
		configFile.referer = AppInfo.getReferer(context, null);
		String configContent = configFile.getText();
		Gson gson = new Gson();
		try {
			return gson.fromJson(configContent, AdsConfiguration.class);
		} catch (Throwable t) {
			Tracer.error(TAG, "bad configuration: " + configContent, t);
			// The stored copy is invalidated before the failure is rethrown as an AdsException
			// that carries the URL and the raw text.
			configFile.invalidate();
			throw new AdsException(t.getLocalizedMessage() + " url: " + url + "\nConfig file:" + configContent);
		}
	}
}
