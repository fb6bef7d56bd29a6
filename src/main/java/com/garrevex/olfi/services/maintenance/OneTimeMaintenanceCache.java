/*
 * Keeps an in-memory map from one-time maintenance ids to their done flags. The map is loaded
 * lazily from the AutomaticMaintenance category on the first isExecuted call. The shared instance
 * comes from a holder class and registers itself as a log listener when constructed. logOffStarted
 * drops the map, so the first isExecuted after the next login reloads it from the store.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.Property;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OneTimeMaintenanceCache implements LogListener {

	private Map<String, Boolean> cache;

	
	private void clearCache() {
		cache = null;
	}
	
	private synchronized void loadCache() {
		ArrayList<Property> allPropertiesFromCategory = ConfigManager.getPropertyStore().getAllPropertiesFromCategory(false, false, OneTimeMaintenance.ONE_TIME_MAINTENACE_CATEGORY);
		cache = new HashMap<>();
		for (Property p : allPropertiesFromCategory) {
			// Values other than "true" (ignoring case) load as false.
			cache.put(p.getKey(), Boolean.parseBoolean(p.getValue()));
		}
	}
	
	public synchronized void set(String id, boolean b) {
		// When the map is not loaded, nothing is recorded here; the next load reads the value the
		// caller already stored.
		if(cache != null) {
			cache.put(id, b);
		}
	}
	
	private static class SingletonHolder {
		private static final OneTimeMaintenanceCache INSTANCE = new OneTimeMaintenanceCache();
	}
	
	public static OneTimeMaintenanceCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public OneTimeMaintenanceCache() {
		LogEventHandler.getInstance().addLogListener(this);
	}
	
	@Override
	public void loggedIn(LogEvent event) {
	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}

	@Override
	public void logOffStarted(LogEvent event) {
		clearCache();
	}
	
	public synchronized boolean isExecuted(String id) {
		if(cache == null) {
			loadCache();
		}
		Boolean get = cache.get(id);
		// Ids that were never stored count as not executed.
		if(get == null) {
			return false;
		}
		return get;
	}
}
