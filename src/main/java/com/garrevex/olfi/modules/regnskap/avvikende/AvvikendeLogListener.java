/*
 * When login starts, computes the shifted period for postings that lack it, and shows a progress
 * text if a runnable is passed. The other login and logoff events do nothing.
 */
package com.garrevex.olfi.modules.regnskap.avvikende;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class AvvikendeLogListener implements LogListener {
	public void loggedIn(LogEvent event) {

	}

	public void loggedOff(LogEvent event) {

	}

	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		if (loginRunnable != null) {
			loginRunnable.setProgressText("Oppdaterer avvikende regnskapsår");
		}
		// Runs the database update directly inside the login-start callback.
		AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllZeroKontoposter();
	}

	public void logOffStarted(LogEvent event) {

	}
}
