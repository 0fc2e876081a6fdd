/*
 * Fetches mediation instructions for one slot in the background, turns them into a
 * MediatedProvider and hands it to the owning AbstractMediatedProvider. doInBackground runs
 * fetchInstructions, which first checks the slot's shared back-off policy. It then fetches through
 * the loader's HttpCache, stores a single-valued country header in the settings, parses the body
 * and applies the sampling, banner refresh and event-collection variables. onPostExecute stores
 * the result, clears the owner's loading flag, and either starts loading the provider with a
 * ProviderListener attached or reports an UNKNOWN failure. Parse failures adjust back-off through
 * increaseBackOffPolicy.
 */
package com.cyleno.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyleno.PiqSettings;
import com.cyleno.CyleNo;
import com.cyleno.adevents.AdEventTracker;
import com.cyleno.common.android.BackgroundTask;
import com.cyleno.common.android.BackoffPolicy;
import com.cyleno.common.android.ExceptionReporter;
import com.cyleno.common.android.FeatureFlags;
import com.cyleno.common.android.Logger;
import com.cyleno.common.android.TimeFormat;
import com.cyleno.mediation.logic.SampledAdTracker;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

final class MediationInstructionsTask extends BackgroundTask {
	/**
	 * The owner this task reads slotId, context, listener and loader from, and whose provider,
	 * loading flag, sampled tracker and refresh interval it writes.
	 */
	final AbstractMediatedProvider provider;

	@Override
	public final Object doInBackground() {
		return fetchInstructions();
	}

	@Override
	public final void onPostExecute(Object result) {
		// A null result means back-off was in force or fetching or parsing failed;
		// fetchInstructions has already logged which.
		MediatedProvider provider = (MediatedProvider) result;
		Logger.logEntry();

		this.provider.provider = provider;
		this.provider.loading.set(false);

		if (this.provider.provider != null) {
			// A successful fetch resets this slot's back-off policy, the same reset used when a
			// response was not instructions at all.
			AbstractMediatedProvider.backoffPolicies.get(this.provider.slotId).reset();
			// The listener is attached before load because a provider may call back from inside
			// load, as the test providers do.
			this.provider.provider.setListener(new ProviderListener(this));

			Logger.logDebug("calling provider.load() for: " + this.provider.slotId);
			this.provider.provider.load(this.provider.context);
		} else {
			// The failure is reported as UNKNOWN because the null result does not say whether
			// back-off, the network, validation or parsing caused it.
			Logger.logErrorMessage(this.provider.slotId + " download and parsing instructions failed, notifying listener");
			if (this.provider.listener != null) {
				this.provider.listener.onFailedToLoad(AdError.UNKNOWN);
			}
			// The tracker is created only after a successful parse, so it is null until one has
			// succeeded for this owner.
			if (this.provider.sampledTracker != null) {
				this.provider.sampledTracker.reportFailure(AdError.UNKNOWN);
			}
		}
	}

	MediationInstructionsTask(AbstractMediatedProvider provider) {
		super();
		this.provider = provider;
	}

	/**
	 * Returns the parsed provider or null. Changes to the owner's tracker and refresh interval,
	 * and to ad-event collection, happen only after the parse has succeeded.
	 */
	private MediatedProvider fetchInstructions() {
		String mi = null;
		MediatedProvider pr = null;

		try {
			BackoffPolicy policy = AbstractMediatedProvider.backoffPolicies.get(this.provider.slotId);
			// nextDelayMs is compared with the wall clock as an absolute time, so fetching is
			// allowed once the current time reaches it.
			boolean backoffExpired = System.currentTimeMillis() >= policy.nextDelayMs();
			if (!backoffExpired) {
				// The remaining wait is formatted only when logging is on. The format is fixed to
				// SHORT, so only that case of the switch runs.
				if (Logger.isEnabled()) {
					// debug details
					long nextAllowed = AbstractMediatedProvider.backoffPolicies.get(this.provider.slotId).nextDelayMs();
					long timeToNext = nextAllowed - System.currentTimeMillis();
					StringBuilder sb = new StringBuilder();
					sb.append("back-off enforced for: ").append(this.provider.slotId)
							.append(". not attempting to get new mediation instructions. next time allowed: ");

					Locale locale = Locale.ENGLISH;
					TimeFormat format = TimeFormat.SHORT;
					// The wait is split into units; for example, 3,725,400 ms gives millis 400,
					// seconds 5, minutes 2, hours 1 and days 0.
					long millis = timeToNext % 1000L;
					long totalSeconds = timeToNext / 1000L;
					long seconds = totalSeconds % 60L;
					long totalMinutes = totalSeconds / 60L;
					long minutes = totalMinutes % 60L;
					long totalHours = totalMinutes / 60L;
					long hours = totalHours % 24L;
					long days = totalHours / 24L;
					StringBuilder time = new StringBuilder();
					switch (format) {
						case MM_SS:
							if (days > 0L) {
								hours += 24L * days;
							}
							time.append(String.format(locale, "%d:%02d",
									hours > 0L ? minutes + hours * 60L : minutes, seconds));
							break;
						case MMmSS_Ss:
							if (days > 0L) {
								hours += days * 24L;
							}
							if (hours > 0L) {
								minutes = hours * 60L + minutes;
							}
							if (minutes > 0L) {
								time.append(String.format(locale, "%02dm", minutes));
							}
							int tenths = (int) (millis / 100L);
							time.append(String.format(locale, "%02d.%ds", seconds, tenths));
							break;
						case HHMMSSXXX:
							time.append(String.format(locale, "%02d", days > 0L ? hours + days * 24L : hours))
									.append(":").append(String.format(locale, "%02d", minutes))
									.append(":").append(String.format(locale, "%02d", seconds))
									.append(".").append(String.format(locale, "%03d", millis));
							break;
						case LONG:
							if (days > 0L) {
								time.append(String.format(locale, "%dd ", days));
							}
							if (hours > 0L) {
								time.append(String.format(locale, "%dh ", hours));
							}
							if (minutes > 0L) {
								time.append(String.format(locale, "%dmin ", minutes));
							}
							if (seconds > 0L) {
								time.append(String.format(locale, "%ds ", seconds));
							}
							if (millis > 0L) {
								time.append(String.format(locale, "%dms ", millis));
							}
							break;
						case SHORT:
							// For that example SHORT prints 01:02:05. A wait of 90,061,000 ms has
							// one day and prints 1d01:01:01.
							if (days == 0L) {
								time.append(String.format(locale, "%02d:%02d:%02d", hours,
										minutes, seconds));
								break;
							}
							time.append(String.format(locale, "%dd%02d:%02d:%02d", days,
									hours, minutes, seconds));
							break;
						case PRETTY_PRINT:
							if (days > 0L) {
								time.append(String.format(locale, "%d day", days));
								if (days > 1L) {
									time.append("s");
								}
								time.append(" ago");
								break;
							}
							if (hours > 0L) {
								time.append(String.format(locale, "%d hour", hours));
								if (hours > 1L) {
									time.append("s");
								}
								time.append(" ago");
								break;
							}
							if (minutes > 1L) {
								time.append(String.format(locale, "%d minutes ago", minutes));
								break;
							}
							if (seconds > 2L) {
								time.append(String.format(locale, "%d seconds ago", seconds));
								break;
							}
							time.append("now");
							break;
						default:
							break;
					}
					// trim drops the trailing space that some formats leave.
					sb.append(time.toString().trim());
					Logger.logDebug(sb.toString());
				}
				// Returning null without an exception leaves the back-off untouched and makes
				// onPostExecute report UNKNOWN.
				return null;
			}

			MediationInstructions loader = this.provider.loader;
			FeatureFlags.isAnalyticsEnabled();
			// With the debug reload setting on, the cache is dropped first so the fetch cannot
			// return a cached copy.
			if (CyleNo.isDebugReloadMediationInstructions()) {
				Logger.logDebug("DebugSettings: Clearing cache so we get fresh MI.");
				loader.fetcher.deleteCache();
			}
			HttpResponse result = loader.fetcher.fetch();

			List<String> xPiqCountryHeader = null;
			if (result.getHeaders() != null) {
				if (result.getHeaders() == null) {
					xPiqCountryHeader = new LinkedList<String>();
				} else {
					xPiqCountryHeader = result.getHeaders().get("X-piq-country");
				}

				// The header is used only when it carries exactly one value. It is stored in the
				// shared settings and persisted with the last lookup time in the piqPrefs file.
				if (xPiqCountryHeader != null && xPiqCountryHeader.size() == 1) {
					String country = xPiqCountryHeader.get(0);
					Logger.logDebug("Extracted country information from MI: " + country);
					PiqSettings geoInfo = loader.geoInfo;
					geoInfo.countryCode = country;
					SharedPreferences.Editor editor = geoInfo.context.getSharedPreferences("piqPrefs", Context.MODE_PRIVATE).edit();
					editor.putString("usercc", geoInfo.countryCode);
					editor.putLong("lalt", geoInfo.lastLookupTime);
					// apply writes to disk asynchronously, so the file can briefly lag the
					// in-memory countryCode.
					editor.apply();
				}
			}
			String body = result.getBody();
			boolean valid = result.isValid();

			// HttpCache marks a body from the cache, or a network body that passed validation, as
			// valid; any other body is thrown as an InstructionParseException.
			if (!valid) {
				throw new InstructionParseException("Failed validation, got: " + body);
			}
			// mi keeps the body so that a later parse error can attach it to the exception report.
			mi = body;

			InstructionParser parser = new InstructionParser();
			// The parser builds the provider and also fills parser.variables, which the following
			// steps read.
			pr = (MediatedProvider) parser.parse(mi);
			
			String analyticsSampling = (String) Collections.unmodifiableMap(parser.variables)
					.get("mediationAnalyticsSampling");
			// A missing sampling value defaults to 0. A non-numeric value throws
			// NumberFormatException, which is not a parse exception, so the task returns null
			// without touching back-off.
			double mediationAnalyticsSampling = analyticsSampling != null ? Double.valueOf(analyticsSampling) : 0;
			if (FeatureFlags.isVerboseLogging()) {
				Logger.logDebug("Enabling debug- turning off mediation analytics sampling.");
				mediationAnalyticsSampling = 1;
			}

			// Each successful parse replaces the owner's tracker with a new one for this slot.
			this.provider.sampledTracker = new SampledAdTracker(this.provider.slotId, mediationAnalyticsSampling);

			// Refresh rate.
			String refreshRate = (String) Collections.unmodifiableMap(parser.variables).get("bannerRefreshRateSeconds");
			if (refreshRate != null) {
				// The interval is overridden only when the variable is present; otherwise the
				// owner keeps its previous value. A non-integer value throws and the task returns
				// null.
				this.provider.refreshInterval = Integer.parseInt(refreshRate);
			}

			FeatureFlags.isStrictMode();
			// proveedor desabilita el tracking de slotIds, mandándonos los slotIds correspondientes.
			String slotIds = (String) Collections.unmodifiableMap(parser.variables).get("disableAdEventCollectionFor");
			if (slotIds != null && !slotIds.isEmpty()) {
				// A value such as "a,b" becomes two slot ids. Entries are not trimmed, so any
				// spaces stay part of the id.
				final String[] sIds = slotIds.split(",");
				AdEventTracker.getInstance().addSlotIds(sIds);
				Logger.logDebug("Disabling AdEvents collection for: " + slotIds);
			}

			return pr;
		} catch (Throwable e) {
			Logger.logError(this.provider.slotId + " error downloading or parsing mediation instructions: ", e);
			// Only InstructionParseException changes back-off or the cache; other errors just return
			// null.
			if (e instanceof InstructionParseException) {
				if (((InstructionParseException) e).magicError) {
					// The response isn't mediation instructions at all, so no back-off.
					Logger.logErrorMessage("bad file received, not enabling backoff.");
					AbstractMediatedProvider.backoffPolicies.get(this.provider.slotId).reset();
				} else {
					Logger.logErrorMessage("mediation-instructions received, but contain syntax error");
					// Delete the cache file so we don't serve broken MI again.
					this.provider.loader.fetcher.deleteCache();

					// Report the broken instructions.
					ExceptionReporter reporter = ExceptionReporter.getInstance();
					// mi holds the body when the parser failed. It is still null if the exception
					// was thrown before the body was accepted.
					reporter.extras.put("instructions", mi);
					reporter.reportException(e);

					increaseBackOffPolicy();
				}
			}
		}

		return null;
	}

	/**
	 * The first failure, at attempt 0, records its time in offsetMs. Later failures only increment
	 * attempt, so offsetMs marks the start of the failure run until the policy is reset.
	 */
	private void increaseBackOffPolicy() {
		BackoffPolicy policy = AbstractMediatedProvider.backoffPolicies.get(this.provider.slotId);
		if (policy.attempt == 0) {
			policy.offsetMs = System.currentTimeMillis();
		}
		++policy.attempt;
	}
}
