/*
 * Builds the HttpCache that fetches mediation instructions for one slot, and holds it together
 * with the shared settings object. Test builds use a fixed test server; other builds use a
 * remote-config value with a built-in default. The request adds the slot id, instructions version
 * v4, app version code, package name and account id as query parameters. Responses are cached
 * under the app cache directory and accepted only when InstructionsValidator's magic pattern
 * matches.
 */
package com.cyleno.mediation;

import android.content.Context;

import com.cyleno.PiqSettings;
import com.cyleno.CyleNo;
import com.cyleno.Singleton;
import com.cyleno.common.android.DeviceUtils;
import com.cyleno.common.android.FeatureFlags;
import com.cyleno.common.android.FileUtils;
import com.cyleno.common.android.RemoteConfigBase;
import com.cyleno.common.android.RemotePrefsHolder;

/**
 * Uses HttpCache to retrieve the Mediation Instructions from our server.
 */
@SuppressWarnings("javadoc")
public class MediationInstructions {
	@SuppressWarnings("unused")
	private static final String TAG = MediationInstructions.class.getSimpleName();

	HttpCache fetcher;

	final PiqSettings geoInfo;
	
	public MediationInstructions(Context context, String slotId) {
		this.geoInfo = PiqSettings.getInstance(context);
		Singleton.getInstance();
		PiqSettings.getInstance(context);
		String server = FeatureFlags.isTestBuild() ? "http://test-server.example:8888"
				: RemotePrefsHolder.getRemotePrefs().prefs.getString(
						RemoteConfigBase.prefixKey("mediation_instuctions_base_server"), "https://mediation.example");
		
		String instructionsUrl = String.format("%s/mi?slotId=%s&mivc=%s&avc=%s&pid=%s&aid=%s",
				server,
				slotId,
				"v4",
				DeviceUtils.getVersionCode(context),
				DeviceUtils.getPackageName(context),
				CyleNo.getAccountId()
			);

		String cachePath = FileUtils.joinPath(context.getCacheDir().getAbsolutePath(), "/piq/mediation_instructions/");
		this.fetcher = new HttpCache(instructionsUrl, cachePath, new InstructionsValidator(this));
	}
}
