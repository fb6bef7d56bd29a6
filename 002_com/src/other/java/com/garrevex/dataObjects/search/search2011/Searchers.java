/*
 * Holds the search providers for search dialogs in one static list shared by every instance. Each
 * login appends a database provider and one more provider, and the start of a logoff empties the
 * list. A second login without a logoff in between appends another pair.
 */
package com.garrevex.dataObjects.search.search2011;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.search.search2011.searchprovider.DatabaseSearchProvider;
import com.garrevex.dataObjects.search.search2011.searchprovider.EniroSearchProvider;
import com.garrevex.dataObjects.search.search2011.searchprovider.GarrevexSearchProvider;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.List;

public class Searchers implements LogListener{
	
	private static final List<GarrevexSearchProvider> registeredSearchProviders=new ArrayList<GarrevexSearchProvider>();
	
	/**
	 * Returns a new array, so callers iterate a snapshot that later changes to the list do not
	 * alter.
	 */
	public static GarrevexSearchProvider[] getSearcherProviders(){
		return registeredSearchProviders.toArray(new GarrevexSearchProvider[registeredSearchProviders.size()]);
	}
	

	public void loggedIn(LogEvent event) {
		registeredSearchProviders.add(new DatabaseSearchProvider());
		registeredSearchProviders.add(new EniroSearchProvider());
		
	}

	public void loggedOff(LogEvent event) {
		
	}

	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		
		
	}

	public void logOffStarted(LogEvent event) {
		registeredSearchProviders.clear();
	}

	
	
}
