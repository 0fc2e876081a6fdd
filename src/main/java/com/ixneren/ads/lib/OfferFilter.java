package com.ixneren.ads.lib;

/**
 * Filters ads by requirements
 */
public interface OfferFilter {

	/**
	 * @param ad the ad to check
	 * @return true if this offer is not available (incompatible, already installed etc)
	 */
	public boolean shouldFilter(Offer ad);
	
}
