/*
 * Data object for one ad offer, with default and per-language title, description and full-screen
 * URL. Each getter prefers the entry for the device language and falls back to the default. The
 * device language is read once when the class loads, as a lowercase code. getClickUrl turns the id
 * into the link to open.
 */
package com.ixneren.ads.lib;

import com.ixneren.common.android.AppInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Offer {
	/**
	 * Read once, so a locale change while the process runs is not seen; Locale.US keeps
	 * lowercasing free of locale-specific rules.
	 */
	public static final transient String currentLanguage;
	private String description;
	private String fullScreenUrl;
	private String id;

	private String imageUrl;
	private boolean isFree;
	/**
	 * Keys are lowercase language codes, as the package-private setters store them.
	 */
	private Map<String, String> localizedDescription = new HashMap<String, String>();

	private Map<String, String> localizedFullScreenUrl = new HashMap<String, String>();

	private Map<String, String> localizedTitle = new HashMap<String, String>();
	private String title;

	/**
	 * Starts as an empty array rather than null.
	 */
	private String[] anchorApps = new String[0];

	static {
		currentLanguage = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
	}

	public Offer() {
		
	}
	
	public Offer(String id) {
		this();
		this.id = id;
	}

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Zero unless set.
	 */
	private int minAndroidVersion;

	Map<String, String> getLocalizedFullScreenUrls() {
		return localizedFullScreenUrl;
	}

	public String getFullScreenUrl() {
		String locFullScreenUrl = localizedFullScreenUrl.get(currentLanguage);
		return locFullScreenUrl == null ? fullScreenUrl : locFullScreenUrl;
	}

	public void setFullScreenUrl(String fullScreenUrl) {
		this.fullScreenUrl = fullScreenUrl;
		// Setting the default URL drops every localized URL, so per-language URLs must be added
		// after it.
		localizedFullScreenUrl = new HashMap<String, String>();
	}
	
	void setFullScreenUrl(String language, String fullScreenUrl) {
		// The key is lowercased, so "EN" is stored as "en" to match currentLanguage.
		localizedFullScreenUrl.put(language.toLowerCase(Locale.US), fullScreenUrl);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		String locTitle = localizedTitle.get(currentLanguage);
		return locTitle == null ? title : locTitle;
	}

	/**
	 * Unlike setFullScreenUrl, this leaves the localized titles in place.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	void setTitle(String language, String title) {
		localizedTitle.put(language.toLowerCase(Locale.US), title);
	}

	public String getDescription() {
		String locDescription = localizedDescription.get(currentLanguage);
		return locDescription == null ? description : locDescription;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	void setDescription(String language, String description) {
		localizedDescription.put(language.toLowerCase(Locale.US), description);
	}

	public boolean isFree() {
		return isFree;
	}

	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}

	public String getClickUrl() {
		// The id doubles as the link target: a package name, a short name starting with '.', or a
		// full http: or https: URL. An empty id throws at charAt(0), and a null id throws a
		// NullPointerException.
		String clickUrl = id;
		
		if (clickUrl.charAt(0) == '.') {
			// ".foo" becomes "com.ixnerenfoo", because no dot is added after the prefix.
			clickUrl = "com.ixneren" + clickUrl;
		}
		// An "http:" or "https:" id is returned as it is; any other id is a package for the store.
		if (!clickUrl.startsWith("http:") && !clickUrl.startsWith("https:")) {
			return AppInfo.getStoreUrl(clickUrl);
		}
		return clickUrl;
	}

	public String[] getAnchorApps() {
		return anchorApps;
	}

	public void setAnchorApps(String[] anchorApps) {
		this.anchorApps = anchorApps;
	}

	public void setMinAndroidVersion(int minVersion) {
		minAndroidVersion = minVersion;
	}
	
	public int getMinAndroidVersion() {
		return minAndroidVersion;
	}

	/**
	 * Null fields are left out, and localized values are not shown.
	 */
	@Override
	public String toString() {
	    final StringBuilder builder = new StringBuilder();
	    builder.append("Offer [");
	    if (id != null) builder.append("id=").append(id).append(", ");
	    if (title != null) builder.append("title=").append(title).append(", ");
	    if (description != null) builder.append("description=").append(description).append(", ");
	    if (imageUrl != null) builder.append("imageUrl=").append(imageUrl).append(", ");
	    if (fullScreenUrl != null) builder.append("fullScreenUrl=").append(fullScreenUrl).append(", ");	    
	    builder.append("isFree=").append(isFree).append(", ");	    
	    if (anchorApps != null) builder.append("anchorApps=").append(Arrays.toString(anchorApps)).append(", ");
	    builder.append("minAndroidVersion=").append(minAndroidVersion).append("]");
	    return builder.toString();
	}

}
