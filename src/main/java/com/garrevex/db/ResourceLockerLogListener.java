/*
 * Purges expired resource locks when login starts; the other login and logoff callbacks do
 * nothing.
 */
package com.garrevex.db;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class ResourceLockerLogListener implements LogListener {

	@Override
	public void loginStarted(LogEvent event,ProgressRunnable loginRunnable) {
		if(loginRunnable != null){
			loginRunnable.setProgressText("Renser opp dokumentlåser");
			// Deletes resourcelock rows that expired more than 5 minutes ago.
			ResourceLockerUtil.deleteExpiredLocks(5);
		}
	}

	@Override
	public void logOffStarted(LogEvent event) {
		
	}

	@Override
	public void loggedIn(LogEvent event) {
		
	}

	@Override
	public void loggedOff(LogEvent event) {
		
	}

}
