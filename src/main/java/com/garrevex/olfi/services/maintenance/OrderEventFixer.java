/*
 * Performs a single upgrade of order dispatch rules at login start, guarded by the orderEventFix
 * flag, which defaults to false. fixOrderEvents sets ONLYONFINAL to 1 on FORSENDELSE report events
 * whose STATUS is not a multiple of 100 and whose fra or TIL is 1.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrderEventFixer implements LogListener {
	
	
	@Override
	public void loggedIn(LogEvent event) {
	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		if(!ConfigManager.getPropertyStore().getBoolean(false, false, "orderEventFix", "AutomaticMaintenance", false)) {
			if(loginRunnable != null) {
				loginRunnable.setProgressText("Oppgraderer ordreforsendelseregelsett");
			}
			fixOrderEvents();
			// The flag is set after fixOrderEvents returns, also when it only logged an
			// SQLException, so a failed update is not retried.
			ConfigManager.getPropertyStore().putBoolean(false, false, "orderEventFix", true, "AutomaticMaintenance");
		}
	}

	@Override
	public void logOffStarted(LogEvent event) {
	}
	
	public static void fixOrderEvents() {
		try (jData sql = new jData()) {
			// floor(STATUS/100)*100 differs from STATUS only for non-multiples: 250 gives 200 and
			// matches, while 200 gives 200 and does not.
			final String query = "update reportevent set ONLYONFINAL = 1 where reportevent.HENDELSE='FORSENDELSE' "
					+ "and floor(reportevent.STATUS/100)*100 <> reportevent.STATUS "
					+ "and (reportEvent.fra = 1 or reportEvent.TIL=1)";
			sql.updatePreparedStatment(query);
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
	}

}
