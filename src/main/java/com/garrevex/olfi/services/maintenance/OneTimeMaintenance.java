package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import javax.swing.SwingUtilities;

/**
 * Base class for tasks that run once after login. A task counts as done only after
 * executeMaintenance returns true, and completion is stored under getId() in
 * ONE_TIME_MAINTENACE_CATEGORY.
 */
public abstract class OneTimeMaintenance implements LogListener {
	
	public static final String ONE_TIME_MAINTENACE_CATEGORY="AutomaticMaintenance";

	@Override
	public void loggedIn(LogEvent event) {
		try {
			// The work is queued on the Swing event thread, so a long task blocks the UI there
			// rather than the login listener.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The stored flag is written before the cache entry. A false result writes
					// neither, so the task is retried at the next login.
					if (!OneTimeMaintenanceCache.getInstance().isExecuted(getId())) {
						if (executeMaintenance()) {
							ConfigManager.getPropertyStore().putBoolean(false, false, getId(), true, ONE_TIME_MAINTENACE_CATEGORY);
							OneTimeMaintenanceCache.getInstance().set(getId(), true);
						}
					}

				}
			});
		} catch (RuntimeException e) {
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
	 * Needs to return the unique id for the maintenance to be executed. It is used as the key that marks the maintenance as executed.
	 */
	public abstract String getId();

	/**
	 * This method will be executed and must return true on success. False if it should be rerun on next login (means that it failed)
	 */
	public abstract boolean executeMaintenance();

}
