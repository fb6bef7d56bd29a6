/*
 * Blanks kunde EANNR values of '0' when login starts, once, recording a config flag so that later
 * logins skip the update.
 */
package com.garrevex.db;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * One-time conversion at login: sets EANNR with value 0 to empty
 */
public class SetKundeEANNRDefaultValue implements LogListener {

	@Override
	public void loggedIn(LogEvent event) {

	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

		// The flag is read with a default of false, so the update keeps running until the flag has
		// been stored as true.
		if (!ConfigManager.getPropertyStore().getBoolean(false, false, SetKundeEANNRDefaultValue.class.getSimpleName(), "OneTimeConverters", false)) {
			jData sql = new jData();
			try {
				sql.queryUpdateInt("update kunde set EANNR = '' where EANNR = '0'");
				// The flag is written only after the update returns without throwing, so a failed
				// update runs again at the next login.
				ConfigManager.getPropertyStore().putBoolean(false, false, SetKundeEANNRDefaultValue.class.getSimpleName(), true, "OneTimeConverters");
			} finally {
				sql.close();
			}
		}
	}
	

	@Override
	public void loggedOff(LogEvent event) {

	}

	@Override
	public void logOffStarted(LogEvent event) {

	}

}
