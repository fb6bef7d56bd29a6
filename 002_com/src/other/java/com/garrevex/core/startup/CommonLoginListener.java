/*
 * Resets per-session state on each login. It clears the report action list, records the login
 * time, and calls AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllZeroKontoposter. The other
 * three login events do nothing.
 */
package com.garrevex.core.startup;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.regnskap.avvikende.AvvikendeRegnskapsaarUtil;
import com.garrevex.olfi.modules.report.ReportEvents;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.Date;

public class CommonLoginListener implements LogListener {

    @Override
    public void loggedIn(LogEvent evt) {

        ReportEvents.setActionliste(null);

        SystemProperties.setLoginTime(new Date());

        // This runs on every login, not only the first one. The returned count is used only for
        // the message written to standard error below.
        int antall = AvvikendeRegnskapsaarUtil.setAvvikendePeriodeOnAllZeroKontoposter();

        if (antall != 0) {
            System.err.println("Oppdaterte avvikende på " + antall + " poster");
        }

    }

    @Override
    public void loggedOff(LogEvent evt) {

    }

    @Override
    public void loginStarted(LogEvent evt, ProgressRunnable r) {

    }

    @Override
    public void logOffStarted(LogEvent evt) {

    }

}
