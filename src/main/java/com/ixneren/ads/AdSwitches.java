/*
 * Keeps an on/off flag per ad type, all on at class load; isEnabled reads that flag unless
 * forceEnable was called, after which every type reports enabled whatever disableAll set.
 */
package com.ixneren.ads;

import java.util.EnumMap;

public final class AdSwitches {
	private static Boolean forced = null;
	
	public static EnumMap<AdType, Boolean> statesByType = new EnumMap<AdType, Boolean>(AdType.class);
	
	static {
		enableAll();
	}
	
	public static void forceEnable() {
		forced = true;
	}
	
	public static void disableAll() {
		for (AdType type : AdType.values()) {
			statesByType.put(type, false);
		}
	}
	
	private static void enableAll() {
		for (AdType type : AdType.values()) {
			statesByType.put(type, true);
		}
	}
	
	public static boolean isEnabled(AdType adType) {
		return forced != null ? forced : statesByType.get(adType);
	}
}
