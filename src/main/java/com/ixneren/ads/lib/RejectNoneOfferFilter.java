/*
 * An OfferFilter that never rejects: shouldFilter returns false for every offer.
 */
package com.ixneren.ads.lib;

final class RejectNoneOfferFilter implements OfferFilter {
	
	final AdsManager manager;

	RejectNoneOfferFilter(AdsManager manager) {
		this.manager = manager;
	}

	@Override
	public final boolean shouldFilter(Offer ad) {
		return false;
	}

}
