/*
 * On login, unless the Fastpris property timedPricesDateFixer parses as true, gives every fastpris
 * row lacking a start or end date a fixed bound and sets it active, then stores true under the
 * FromToDateFixer key. The other three listener callbacks do nothing.
 */
package com.garrevex.olfi.modules.varer.fastpris.time;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class FromToDateFixer implements LogListener {

	@Override
	public void loggedIn(LogEvent event) {
		if(!Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "timedPricesDateFixer", "Fastpris"))) {
			jData sql = new jData();
			// The finally closes the connection even when an update throws, in which case the
			// property write is skipped.
			try {
				sql.queryUpdateInt("update fastpris set FRA_DATO = \'2000-01-1\',AKTIV=1 where FRA_DATO is null");
				sql.queryUpdateInt("update fastpris set TIL_DATO = \'2099-01-1\',AKTIV=1 where TIL_DATO is null");
			} finally {
				sql.close();
			}
			ConfigManager.getPropertyStore().putValue(false, false, "FromToDateFixer", "true", "Fastpris");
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

}
