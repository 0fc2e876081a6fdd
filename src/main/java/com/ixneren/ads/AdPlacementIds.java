/*
 * Maps each ad placement to its id string; the public map starts empty, so getPlacementId returns
 * null for any placement not yet put into it.
 */
package com.ixneren.ads;

import java.util.EnumMap;

public final class AdPlacementIds {
	public static final EnumMap<AdPlacement, String> idsByPlacement = new EnumMap<AdPlacement, String>(AdPlacement.class);
	
	public static String getPlacementId(AdPlacement adPlacement) {
		return idsByPlacement.get(adPlacement);
	}
}
