/*
 * Maps a company account id to its account number with one parameterized query on firmakonto per
 * id, and AbstractCache keeps each result. The instance registers for login events when it is
 * built and clears the cache on log-off, so the next session reloads its values.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.SqlUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class FirmakontoToKontoIdCache extends AbstractCache<Integer, Integer> implements LogListener {

	@Override
	protected Integer loadObject(Integer key) {
		return SqlUtil.getIntFromFirstColumn("SELECT kontonr FROM `firmakonto` where FIRMAKONTOID =?", key);
	}

	private static class SingletonHolder {

		private static final FirmakontoToKontoIdCache INSTANCE = new FirmakontoToKontoIdCache();
	}

	public static FirmakontoToKontoIdCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private FirmakontoToKontoIdCache() {
		LogEventHandler.getInstance().addLogListener(this);
	}

	/**
	 * Only log-off clears the cache; login and the start of log-off leave entries in place.
	 */
	@Override
	public void loggedOff(LogEvent event) {
		clearCache();
	}

	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

	}

	public void logOffStarted(LogEvent event) {

	}

	@Override
	public void loggedIn(LogEvent event) {

	}
}
