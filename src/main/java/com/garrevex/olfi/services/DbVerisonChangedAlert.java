/*
 * Once a user has logged in, schedules a daily check that compares the database version known to
 * the running program (from dbMeta) with the version stored in the database. When the two differ,
 * it shows a dialog asking the user to restart. The other login callbacks do nothing.
 */
package com.garrevex.olfi.services;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.loginscheduler.LoginScheduler;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.concurrent.TimeUnit;

public class DbVerisonChangedAlert implements LogListener {

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void loggedIn(LogEvent event) {
        // The task runs on the shared login scheduler, first one day after login and then once a
        // day.
        LoginScheduler.getScheduler().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try (jData sql = new jData()) {
                    sql.query("Select versjon2 as version from system_versjon");
                    // If the version table has no row, this run ends quietly and the check runs
                    // again the next day.
                    if (sql.gotoFirst() == false) {
                        return;
                    }

                    // The column is aliased as "version" so it can be read by that name.
                    if (dbMeta.version() != sql.getPropertyint("version")) {
                        MessageBox.createMessageBox("Ny versjon", "Garrevex har blitt oppgradert siden du startet opp. Venligst steng ned programmet og start på nytt!").showDialog();
                    }
                }
            }
        }, 1, 1, TimeUnit.DAYS);
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }
}
