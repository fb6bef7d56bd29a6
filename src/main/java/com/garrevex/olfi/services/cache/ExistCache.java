/*
 * Remembers which primary keys are known to exist, grouped by lower-cased table name, so repeated
 * existence checks skip the database. Only positive answers are stored, so a missing key is
 * checked again on every call. The first question about leverandor loads all of its ids at once.
 * The set is cleared both when log-off starts and when it finishes.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.db.jData;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class ExistCache implements LogListener {

	private final SetMap<String, String> knownPrimaryKeys = new SetMap<String, String>();

	public static ExistCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {

		private static final ExistCache INSTANCE = new ExistCache();
	}

	private ExistCache() {
		LogEventHandler.getInstance().addLogListener(this);
	}

	public boolean exists(String table, int primaryKey) {
		return exists(table, Integer.toString(primaryKey));
	}

	public boolean exists(String table, String primaryKey) {
		// A null table or key throws NullPointerException here, before any other check.
		if (knownPrimaryKeys.contains(table.toLowerCase(), primaryKey.toLowerCase())) {
			return true;
		}
		//cache all when asking about leverandor
		if (table != null && table.equalsIgnoreCase("leverandor") && !knownPrimaryKeys.containsKey(table)) {
			jData d = new jData();
			try {
				d.query("select leverandorid from leverandor");

				if (d.gotoFirst()) {
					do {
						knownPrimaryKeys.add(table.toLowerCase(), d.getPropertyString("leverandorid"));
					} while (d.gotoNext());
				}
			} finally {
				// The finally block closes the query even when reading the rows fails.
				d.close();
			}
			if(knownPrimaryKeys.contains(table.toLowerCase(),primaryKey.toLowerCase())){
				return true;
			}
		}

		// Single-row check for any table. A hit is stored and a miss is not, so later calls for a
		// missing key query again.
		if (ExistUtils.doRecordExist(primaryKey, table)) {
			knownPrimaryKeys.add(table.toLowerCase(), primaryKey.toLowerCase());
			return true;
		}
		return false;
	}

	@Override
	public void loggedIn(LogEvent event) {

	}

	@Override
	public void loggedOff(LogEvent event) {
		knownPrimaryKeys.clear();
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}

	@Override
	public void logOffStarted(LogEvent event) {
		knownPrimaryKeys.clear();
	}
}
