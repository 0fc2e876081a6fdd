package com.ixneren.ads.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Which offer wall, full-screen offers and incentivized offers one app shows (Gson form inside
 * AdsConfiguration).
 */
public class AppAdPolicy {
	private String offerwallName;
	private List<String> fullscreenOfferIds = new ArrayList<String>();
	/**
	 * Has no initial value, so it is null when absent, unlike fullscreenOfferIds.
	 */
	private List<String> incentivizedOfferIds;

	public String getOfferwallName() {
		return offerwallName;
	}

	public List<String> getFullscreenOfferIds() {
		return fullscreenOfferIds;
	}

	public List<String> getIncentivizedOfferIds() {
		return incentivizedOfferIds;
	}
}
