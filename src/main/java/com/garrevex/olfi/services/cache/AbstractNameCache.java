/*
 * Caches display names per id for the length of a session. lookupName is asked once per id, and a
 * null or empty result is replaced by getUnkownName before it is stored, so unknown ids are not
 * looked up again either. Construction registers the instance for login events, and log-off
 * empties the cache. The map is a plain HashMap with no locking.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractNameCache<T> implements LogListener {

	public AbstractNameCache() {
		// Field initializers run before this body, so nameCache exists when the listener is added.
		// An overriding installListener would still run before any subclass fields are set.
		installListener();
	}

	private Map<T, String> nameCache = new HashMap();

	public String getName(T id) {
		String name;
		if (nameCache.containsKey(id)) {
			name = nameCache.get(id);
		} else {
			name = lookupName(id);
			if (name == null || name.isEmpty()) {
				name = getUnkownName();
			}
			nameCache.put(id, name);
		}
		return name;
	}

	@Override
	public void loggedIn(LogEvent event) {
		
	}

	@Override
	public void loggedOff(LogEvent event) {
		nameCache.clear();
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		
	}

	@Override
	public void logOffStarted(LogEvent event) {
	
	}

	protected abstract String lookupName(T id);

	protected String getUnkownName() {
		// Fallback name for ids whose lookup gave nothing; subclasses may override it.
		return "Ukjent";
	}

	protected void installListener() {
		LogEventHandler.getInstance().addLogListener(this);
	}
}
