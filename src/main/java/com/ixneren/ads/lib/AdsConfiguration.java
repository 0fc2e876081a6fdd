package com.ixneren.ads.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cross-promotion config as Gson reads it from the ads config file: every offer, the named
 * offer walls, and one ad policy per app package id.
 */
public class AdsConfiguration {
	/**
	 * Gson keeps these initial values when a key is missing, but sets the field to null for an
	 * explicit JSON null.
	 */
	private List<Offer> offers = new ArrayList<Offer>();
	private List<OfferWall> offerwalls = new ArrayList<OfferWall>();
	private Map<String, AppAdPolicy> policies = new HashMap<String, AppAdPolicy>();

	/**
	 * An app without a policy of its own gets an empty one.
	 */
	public AppAdPolicy getPolicyForPackageId(String packageId) {
		AppAdPolicy policy = policies.get(packageId);
		// The empty policy is new on each call, so changes made to it are not kept.
		return policy != null ? policy : new AppAdPolicy();
	}

	public List<Offer> getOffers() {
		return offers;
	}

	public OfferWall getOfferwallByName(String name) {
		for (OfferWall wall : offerwalls) {
			// Walls without a name are skipped, and the first match wins.
			if (wall.getName() != null && wall.getName().equals(name)) {
				return wall;
			}
		}
		return null;
	}
}
