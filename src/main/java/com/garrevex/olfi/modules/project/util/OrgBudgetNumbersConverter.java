/*
 * On a completed login, copies the current budget cost columns of every prosjekt, avsnitt and
 * aktivitet row into their ORG_ counterparts, so the ORG_ columns hold the values as they stood at
 * that moment. A flag in the property store limits this to one run, and the other login events do
 * nothing.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class OrgBudgetNumbersConverter implements LogListener {

	// Copies the budget numbers into the ORG_ columns once, guarded by a flag in the property store
	@Override
	public void loggedIn(LogEvent event) {
		// An absent value parses as false, so the copy runs on a fresh store. The flag is written
		// before convertData runs, so later logins skip the copy even if this run throws partway.
		if (!Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "OrgBudgetNumbersConverterRun",
				"project"))) {
			ConfigManager.getPropertyStore().putValue(false, false, "OrgBudgetNumbersConverterRun", "true", "project");
			convertData();
		}
	}

	/**
	 * Only the completed-login event triggers the conversion; this and the other two callbacks are
	 * left empty.
	 */
	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

	}

	@Override
	public void loggedOff(LogEvent event) {

	}

	@Override
	public void logOffStarted(LogEvent event) {

	}

	/**
	 * Runs three unconditional updates over all rows of prosjekt, avsnitt and aktivitet; no
	 * SUB_LEVEL value is copied for aktivitet, so it gets four of the five.
	 */
	private void convertData() {

		jData sql = new jData();
		try {
			sql.queryUpdateInt(
					"update prosjekt set "
							+ "ORG_BUD_KOST_DIV_MATERIELL = BUD_KOST_DIV_MATERIELL, ORG_BUD_KOST_DIV_TIMER=BUD_KOST_DIV_TIMER,"
							+ "ORG_BUD_KOST_MATERIELL=BUD_KOST_MATERIELL,ORG_BUD_KOST_SUB_LEVEL=BUD_KOST_SUB_LEVEL,"
							+ "ORG_BUD_KOST_TOTAL=BUD_KOST_TOTAL");
			sql.queryUpdateInt(
					"update avsnitt set "
							+ "ORG_BUD_KOST_DIV_MATERIELL = BUD_KOST_DIV_MATERIELL, ORG_BUD_KOST_DIV_TIMER=BUD_KOST_DIV_TIMER,"
							+ "ORG_BUD_KOST_MATERIELL=BUD_KOST_MATERIELL,ORG_BUD_KOST_SUB_LEVEL=BUD_KOST_SUB_LEVEL,"
							+ "ORG_BUD_KOST_TOTAL=BUD_KOST_TOTAL");
			sql.queryUpdateInt(
					"update aktivitet set "
							+ "ORG_BUD_KOST_DIV_MATERIELL = BUD_KOST_DIV_MATERIELL, ORG_BUD_KOST_DIV_TIMER=BUD_KOST_DIV_TIMER,"
							+ "ORG_BUD_KOST_MATERIELL=BUD_KOST_MATERIELL,ORG_BUD_KOST_TOTAL=BUD_KOST_TOTAL");
		} finally {
			sql.close();
		}
	}
}
