/*
 * Caches the currency list loaded from the config service and answers lookups by code and by id.
 * The list is fetched on first use. clearCache drops it, and so does the start of a login, so the
 * next lookup reloads it; for that reason the instance registers itself as a log listener when it
 * is created.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.client.ConfigClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;
import com.garrevex.web.client.config.Currency;

import java.util.List;

public class FakturawebCurrencyCache implements LogListener {

	private static class SingletonHolder {
		private static final FakturawebCurrencyCache INSTANCE = new FakturawebCurrencyCache();
	}

	public static FakturawebCurrencyCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private List<Currency> currencies = null;

	private FakturawebCurrencyCache() {
		LogEventHandler.instance.addLogListener(this);
	}

	public synchronized int clearCache() {
		int retValue = currencies == null ? 0 : currencies.size();
		currencies = null;
		return retValue;
	}

	private synchronized List<Currency> getCachedData() throws Exception {

		if (currencies == null) {
			currencies = new ConfigClient(SyncConUtils.getConnection()).getAllCurrencies();
		}

		return currencies;

	}

	/**
	 * Code matching ignores case. An unknown code falls back to the NOK entry, and null is
	 * returned only when that entry is missing too.
	 */
	public Currency getCurrencyFromCode(String code) throws Exception {

		for (Currency c : getCachedData())
			if (c.getCurrencyCode().equalsIgnoreCase(code))
				return c;

		// faller tilbake til NOK når koden ikke finnes
		for (Currency c : getCachedData())
			if (c.getCurrencyCode().equalsIgnoreCase("nok"))
				return c;

		return null;

	}

	/**
	 * Unlike the code lookup, an unknown id returns the text NOK directly rather than an entry
	 * from the cache.
	 */
	public String getCurrencyCodeFromId(int cid) throws Exception {

		for (Currency c : getCachedData())
			if (c.getCurrencyId().equals(cid))
				return c.getCurrencyCode();

		return "NOK";

	}

	public void loggedIn(LogEvent event) {

	}

	public void loggedOff(LogEvent event) {

	}

	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

		currencies = null;

	}

	public void logOffStarted(LogEvent event) {

	}

}
