/*
 * Holds the redirect URI prefix that OAuthWebViewClient matches navigations against.
 */
package com.ixneren.common.android.instagram;

public class OAuthConfig {
	
	@SuppressWarnings("unused")
	private static final String logTag = OAuthConfig.class.getSimpleName();

	public static String redirectUri = "";
}
