/*
 * Keeps one process-wide list of search providers that is filled on login and emptied when log-off
 * starts. SearchController reads this list through getSearcherProviders each time a register is
 * chosen.
 */
package com.garrevex.dataObjects.search.search2011;

import com.selrivo.options.NobbOptionsPage;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.search.search2011.searchprovider.DatabaseSearchProvider;
import com.garrevex.dataObjects.search.search2011.searchprovider.EniroSearchProvider;
import com.garrevex.dataObjects.search.search2011.searchprovider.NobbSearchProivder;
import com.garrevex.dataObjects.search.search2011.searchprovider.GarrevexSearchProvider;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles all implementations of searchers.
 * 
 */
public class Searchers implements LogListener {

	/**
	 * Static, so every instance of this listener shares the one list.
	 */
	private final static List<GarrevexSearchProvider> registeredSearchProviders = new ArrayList<GarrevexSearchProvider>();

	/**
	 * Get all searchers currently registered.
	 * 
	 * @return array with searchers.
	 */
	public static GarrevexSearchProvider[] getSearcherProviders() {
		// Copies the list into a new array, so callers iterate over a snapshot that later login or
		// log-off changes do not alter.
		return registeredSearchProviders
				.toArray(new GarrevexSearchProvider[registeredSearchProviders.size()]);
	}

	@Override
	public void loggedIn(LogEvent event) {
		// Add implementations.
		registeredSearchProviders.add(new DatabaseSearchProvider());
		registeredSearchProviders.add(new EniroSearchProvider());
		if (NobbOptionsPage.isUsingNobb()) {
			registeredSearchProviders.add(new NobbSearchProivder());
		}
	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}

	@Override
	public void logOffStarted(LogEvent event) {
		// Remove implementations.
		registeredSearchProviders.clear();
	}

}
