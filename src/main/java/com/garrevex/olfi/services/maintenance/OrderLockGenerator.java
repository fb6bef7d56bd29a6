/*
 * On every login start, sets LOCK_ID to a database-generated uuid() on each hode row where it is
 * null. Rows that already have a lock id are left untouched.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * Gives every order without a lock id a generated one when login starts.
 */
public class OrderLockGenerator implements LogListener {

	@Override
	public void loggedIn(LogEvent event) {
	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		jData sql = new jData();
		try {
			sql.queryUpdateInt("update hode set LOCK_ID = uuid() where lock_id is null");
		} finally {
			// The connection is closed even when the update throws; the exception itself still
			// reaches the caller.
			sql.close();
		}
	}

	@Override
	public void logOffStarted(LogEvent event) {
	}

}
