/*
 * Runs a subclass's maintenance job on each completed login until the job reports success.
 * loggedIn asks the shared OneTimeMaintenanceCache whether getId() is already marked, and only
 * calls executeMaintenance if it is not. A true result is stored as a boolean under the id in the
 * AutomaticMaintenance category and copied into the cache.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public abstract class OneTimeMaintenance implements LogListener {

	public static final String ONE_TIME_MAINTENACE_CATEGORY = "AutomaticMaintenance";

	
	@Override
	public void loggedIn(LogEvent event) {
		try {
			// The cache is checked first, so executeMaintenance is not called once the id is
			// marked. A false result leaves the id unmarked, so the job runs again at the next
			// login.
			if (!OneTimeMaintenanceCache.getInstance().isExecuted(getId()) && executeMaintenance()) {
				System.err.println("Kjører: "+getClass().getSimpleName()+" '"+getId()+"'");
				ConfigManager.getPropertyStore().putBoolean(false, false, getId(), true, ONE_TIME_MAINTENACE_CATEGORY);
				OneTimeMaintenanceCache.getInstance().set(getId(), true);
			}
		} catch (RuntimeException e) {
			// A RuntimeException from the check or the job is printed here, and the id stays
			// unmarked.
			e.printStackTrace();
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
	}

	
	/**
	 * Unique id of the maintenance.
	 */
	public abstract String getId();
	
	/**
	 * Execute the maintenance.
	 * @return if it should be marked completed.
	 */
	public abstract boolean executeMaintenance();
}
