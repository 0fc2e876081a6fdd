/*
 * Named list of offer ids for the offer wall; isEmpty treats a null list the same as an empty one.
 */
package com.ixneren.ads.lib;

import java.util.List;

public class OfferWall {
	private String name;
	private List<String> offerIds;
	
	public OfferWall() {
		
	}
	
	public OfferWall(String name, List<String> offerIds) {
		this.name = name;
		this.offerIds = offerIds;
	}
	
	public List<String> getOfferIds() {
		return offerIds;
	}

	public boolean isEmpty() {
		return offerIds == null || offerIds.isEmpty();
	}

	public String getName() {
		return name;
	}
}
