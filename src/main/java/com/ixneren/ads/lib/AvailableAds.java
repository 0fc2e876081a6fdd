/*
 * Holds the ad offers selected for one app, along with the id lists that pick from them:
 * offerwall, full-screen and incentivized-download offers. getRelevantAds builds it from an
 * AdsConfiguration using the app's policy and an OfferFilter, and serialize and deserialize keep
 * it in a JSON file through Gson. An id-to-offer index is rebuilt whenever offers are set or read
 * back, and it lets the random pickers turn a chosen id into an Offer.
 */
package com.ixneren.ads.lib;

import com.google.gson.Gson;
import com.ixneren.common.FileUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AvailableAds {
	private static final String TAG = AvailableAds.class.getSimpleName();
	private static final String ADS = "sav6";

	
	private String offerwallName;
	private List<String> offerwallOfferIds;
	private List<String> fullScreenOfferIds;
	private List<String> incentivizedDownloadIds;
	
	private List<Offer> offers;

	/**
	 * Gson skips transient fields, so neither the index nor the Random is written to the file.
	 */
	transient Map<String, Offer> offersById = new HashMap<String, Offer>();
	transient Random random = new Random();
	
	public Offer getRandomFullScreenOffer() {
		return getRandomOfferFromList(fullScreenOfferIds);
	}

	public Offer getRandomIncentivizedOffer() {
		return getRandomOfferFromList(incentivizedDownloadIds);
	}

	public String getOfferwallName() {
		return offerwallName;
	}

	Offer getOfferById(String offerId) {
		return offersById.get(offerId);
	}

	/**
	 * @return the offerWallOfferIds
	 */
	public List<String> getOfferwallOfferIds() {
		return offerwallOfferIds;
	}
	
	public boolean hasOfferWall() {
		return offerwallOfferIds != null && !offerwallOfferIds.isEmpty();
	}

	public boolean hasFullScreenOffers() {
		return fullScreenOfferIds != null && !fullScreenOfferIds.isEmpty();
	}

	public boolean hasIncentivizedDownloadOffers() {
		return incentivizedDownloadIds != null && !incentivizedDownloadIds.isEmpty();
	}

	
	List<Offer> getOffers() {
		return offers;
	}
	
	
	/**
	 * Creates an {@link AvailableAds} containing only ads relevant to the given package id based on its {@link AppAdPolicy}.
	 * Offers rejected by the {@link OfferFilter} are removed, and full-screen URLs are limited to the current language.
	 */
	static AvailableAds getRelevantAds(AdsConfiguration adsConfiguration, String packageId, OfferFilter offerFilter) throws AdsException {
		AvailableAds merged = new AvailableAds();
		
		AppAdPolicy policy = adsConfiguration.getPolicyForPackageId(packageId);
		
		merged.setOffers(adsConfiguration.getOffers());
		
		String offerwallName = policy.getOfferwallName();
		// A policy that names an offerwall missing from the configuration fails the whole build
		// with AdsException.
		OfferWall offerwall = adsConfiguration.getOfferwallByName(offerwallName);
		if (offerwall == null) {
			throw new AdsException("Can't find offerwall: " + offerwallName + " specified by policy. ");
		}
		merged.offerwallOfferIds = offerwall.getOfferIds();
		merged.offerwallName = offerwall.getName();
				
		merged.fullScreenOfferIds = policy.getFullscreenOfferIds();		
		merged.incentivizedDownloadIds = policy.getIncentivizedOfferIds();
		
		Set<String> offerIdsToRemove = new HashSet<String>();
		List<Offer> offers = merged.getOffers();
		// Walks backwards, so removing element i does not shift the indexes still to be visited.
		for (int i = offers.size() -1 ; i >= 0; --i) {
			Offer offer = offers.get(i);
			
			if (offerFilter.shouldFilter(offer)) {
				offers.remove(i);
				offerIdsToRemove.add(offer.getId());
			}
			
			// keySet is a view of the map, so removing keys here drops those URLs from the offer
			// itself; only a key equal to Offer.currentLanguage after lowercasing survives, e.g.
			// with currentLanguage en, key EN stays and key de goes.
			Set<String> languages = offer.getLocalizedFullScreenUrls().keySet();
			List<String> languagesToRemove = new LinkedList<String>();
			for (String l : languages) {
				if (!l.toLowerCase(Locale.US).equals(Offer.currentLanguage)) {
					languagesToRemove.add(l);
				}
			}
			languages.removeAll(languagesToRemove);
		}
		
		//remove ids of filtered-out offers
		merged.fullScreenOfferIds.removeAll(offerIdsToRemove);
		// Ids of dropped offers are taken out of each id list, so the random pickers never choose
		// an offer that is no longer in offers.
		if (merged.hasIncentivizedDownloadOffers()) {
			merged.incentivizedDownloadIds.removeAll(offerIdsToRemove);
		}
		merged.offerwallOfferIds.removeAll(offerIdsToRemove);
		
		return merged;
	}
	
	private void setOffers(List<Offer> offers) {
		this.offers = offers;
		updateOffersIndex();
	}
	
	private void updateOffersIndex() {
		// Clearing first keeps the index in step with the current list; when two offers share an
		// id, the last one wins.
		offersById.clear();
		for (Offer o : offers) {
			offersById.put(o.getId(), o);
		}
	}
	
	void serialize(String basePath) throws IOException{
		Gson gson = new Gson();
		String json = gson.toJson(this);
		String fileName = FileUtils.joinPath(basePath, ADS);
		// FileWriter replaces any earlier file of that name under basePath.
		FileWriter writer = new FileWriter(fileName);
		writer.append(json);
		writer.close();
	}
	
	static AvailableAds deserialize(String basePath) throws IOException{
		String fileName = FileUtils.joinPath(basePath, ADS);
		String json = FileUtils.readFileAsString(fileName);
		Gson gson = new Gson();
		AvailableAds ret = gson.fromJson(json, AvailableAds.class);
		// Gson fills offers but not the transient index, so the index is rebuilt before use.
		ret.updateOffersIndex();
		return ret;
	}	

	
	/**
	 * Returns null for a null or empty list; otherwise nextInt(size) picks a uniform index, e.g.
	 * size 3 gives 0, 1 or 2, and the id is then looked up in offersById, which also yields null
	 * for an unknown id.
	 */
	private Offer getRandomOfferFromList(List<String> offerIds) {
		if (offerIds == null) {
			return null;
		}
		
		int size = offerIds.size();
		if (size == 0) {
			return null;
		}
		
		int randomIndex = random.nextInt(size);
		String offerId = offerIds.get(randomIndex);
		return offersById.get(offerId);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AvailableAds [");
		if (offerwallName != null) {
			builder.append("offerwallName=");
			builder.append(offerwallName);
			builder.append(", ");
		}
		if (offerwallOfferIds != null) {
			builder.append("offerwallOfferIds=");
			builder.append(offerwallOfferIds);
			builder.append(", ");
		}
		if (fullScreenOfferIds != null) {
			builder.append("fullScreenOfferIds=");
			builder.append(fullScreenOfferIds);
			builder.append(", ");
		}
		if (incentivizedDownloadIds != null) {
			builder.append("incentivizedDownloadIds=");
			builder.append(incentivizedDownloadIds);
			builder.append(", ");
		}
		if (offers != null) {
			builder.append("offers=");
			builder.append(offers);
		}
		builder.append("]");
		return builder.toString();
	}
	
}
