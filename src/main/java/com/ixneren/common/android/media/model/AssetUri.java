package com.ixneren.common.android.media.model;

import android.content.Context;

import com.ixneren.common.android.AppInfo;

/**
 * A string URI whose scheme prefix tells where the asset lives: drawable or raw resources, the
 * older res prefix, or external storage.
 */
public class AssetUri {
	private static final String PREFIX_RESOUCE_DRAWABLE 	= "drawable://";
	private static final String PREFIX_RESOUCE_RAW 			= "raw://";

	/**
	 * Treated as a drawable resource in getResourceId.
	 */
	private static final String PREFIX_DEPRECATED 			= "res://";

	private static final String PREFIX_EXTERNAL				= "external://";

	private String uri;
	/**
	 * Zero means not looked up yet; transient keeps it out of serialized form.
	 */
	private transient int cachedResourceId;

	public static AssetUri fromDrawable(String name) {
		return new AssetUri(PREFIX_RESOUCE_DRAWABLE + name);
	}

	public static AssetUri fromRaw(String name) {
		return new AssetUri(PREFIX_RESOUCE_RAW + name);
	}

	public static AssetUri fromExternal(String path) {
		return new AssetUri(PREFIX_EXTERNAL + path);
	}

	public static AssetUri fromString(String uri) {
		return new AssetUri(uri);
	}

	public boolean isFromResources() {
		return uri.startsWith(PREFIX_RESOUCE_DRAWABLE) || uri.startsWith(PREFIX_RESOUCE_RAW) || uri.startsWith(PREFIX_DEPRECATED);
	}

	public boolean isExternal() {
		return uri.startsWith(PREFIX_EXTERNAL);
	}

	private AssetUri() {
	}

	private AssetUri(String uri) {
		this.uri = uri;
	}

	public int getResourceId(Context context) {
		// A lookup that returned zero is not cached, so it is repeated on every call.
		if (cachedResourceId != 0) {
			return cachedResourceId;
		}

		if (!isFromResources()) {
			return 0;
		}

		// Both the drawable prefix and the res prefix resolve as drawables; everything else from
		// resources resolves as raw.
		String type = uri.startsWith(PREFIX_RESOUCE_DRAWABLE) || uri.startsWith(PREFIX_DEPRECATED) ? "drawable" : "raw";
		cachedResourceId = context.getResources().getIdentifier(getName(), type, AppInfo.getPackageName(context));
		return cachedResourceId;
	}

	public String getName() {
		int schemeIndex = uri.indexOf("://");
		return uri.substring(schemeIndex + 3);
	}


	/**
	 * Creates an AssetUri from a String that can be either a raw file path
	 * (without a "://" prefix) or an asset URI (with "://" datastructure (i.e. http://example.com).
	 * @param uri A string representing an asset URI or file path
	 * @return an AssetUri describing asset uri from the string
	 */
	public static AssetUri fromAssetUriString(String uri) {
		// A plain file path is an external file.
		if (!uri.contains("://")) {
			uri = PREFIX_EXTERNAL + uri;
		}

		AssetUri ret = new AssetUri();
		ret.uri = uri;
		return ret;
	}

	@Override
	public String toString() {
		return uri;
	}
}
