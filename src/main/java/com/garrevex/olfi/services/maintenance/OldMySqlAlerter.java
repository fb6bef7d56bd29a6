/*
 * Warns a client user at login when the MySQL server's major version is below 5, checking at most
 * once every three months. Time is taken from the database's now(), or from the local clock if
 * that query returns no row. With no stored date, the first login only records the time. Once
 * three months have passed since the stored date, it reads version(), warns if the version is old,
 * and stores the new check time.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.Calendar;
import java.util.Date;

public class OldMySqlAlerter implements LogListener {

	private static final String LAST_CHECK_KEY = "lastDbVersionCheck";
	private static final String CATEGORY = "mysqlVersion";
	private final int minimumMajorReleaseVersion = 5;

	@Override
	public void loggedIn(LogEvent event) {

	}

	@Override
	public void loggedOff(LogEvent event) {
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
		if (Workbench.isServer()) {
			return;
		}
		if (loginRunnable != null) {
			Date lastUpdate = ConfigManager.getPropertyStore().
					getDate(false, false, LAST_CHECK_KEY, CATEGORY, null);
			// This date is only checked once every 3 months.
			jData dateQuery = new jData();
			Date serverTime;
			try {
				dateQuery.query("select now() as date");
				if (dateQuery.gotoFirst()) {
					serverTime = dateQuery.getPropertyDate("date");
				} else {
					serverTime = new Date();
				}
			} finally {
				dateQuery.close();
			}
			try {
				if (lastUpdate != null) {
					Calendar lastUpdateCalendar = Calendar.getInstance();
					lastUpdateCalendar.setTime(lastUpdate);
					lastUpdateCalendar.add(Calendar.MONTH, 3);

					// The check is also due when the date three months on equals the server time
					// exactly, since the test is "not after".
					if (!lastUpdateCalendar.getTime().after(serverTime)) {
						jData sql = new jData();
						try {
							sql.query("select version()");
							if (sql.gotoFirst()) {
								String propertyString = sql.getPropertyString(1);
								// Only the text before the first dot is parsed: "5.7.31" gives 5
								// and no warning, while "4.1.22" gives 4 and a warning.
								String majorVersion = propertyString.split("[.]", 2)[0];
								int majorVersionAsInt = Integer.parseInt(majorVersion);
								if (majorVersionAsInt < minimumMajorReleaseVersion) {
									MessageBox.createWarningMessageBox("Gammel databaseserver",
											"Vi har oppdaget at du kjører versjon: "
													+ propertyString
													+ " av MySql som begynner å bli gammel. For best ytelse av Garrevex "
													+ "anbefaler vi minimum versjon " + minimumMajorReleaseVersion
													+ " av mysql.\n\nKontakt din forhandler dersom du ønsker å oppgradere server",
											propertyString)
											.showDialog();
								}
							}
						} finally {
							sql.close();
						}
						ConfigManager.getPropertyStore().
								putDate(false, false, LAST_CHECK_KEY, serverTime, CATEGORY);
					}
				} else {
					ConfigManager.getPropertyStore()
							.putDate(false, false, LAST_CHECK_KEY, serverTime, CATEGORY);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void logOffStarted(LogEvent event) {
	}
}
