/*
 * Maps a treatment code id to its VAT code id with one parameterized query per id, and
 * AbstractCache keeps each result. The single instance registers for login events in its
 * constructor. Log-off clears the cache, so values read during one session are not reused after
 * logging off.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.SqlUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class BehandlingskodeToMvaKodeCache extends AbstractCache<Integer, Integer> implements LogListener {

	@Override
	protected Integer loadObject(Integer key) {
		// The id is passed as a bind parameter. Whatever getIntFromFirstColumn returns, including
		// for an id with no row, is cached.
		return SqlUtil.getIntFromFirstColumn("SELECT mvakodeid FROM `mvabehandlingskode` where MVABEHANDLINGSKODEID =?", key);
	}

	private static class SingletonHolder {

		private static final BehandlingskodeToMvaKodeCache INSTANCE = new BehandlingskodeToMvaKodeCache();
	}

	public static BehandlingskodeToMvaKodeCache getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private BehandlingskodeToMvaKodeCache() {
		LogEventHandler.getInstance().addLogListener(this);
	}

	@Override
	public void loggedOff(LogEvent event) {
		clearCache();
	}

	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

	}

	public void logOffStarted(LogEvent event) {

	}

	public void loggedIn(LogEvent event) {

	}
}
