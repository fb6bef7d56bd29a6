/*
 * Runs a one-time conversion of report event data when a user logs in. The run is guarded by a
 * "ForsendelseFixer" flag in the property store. The flag is written before convertData starts, so
 * the conversion is attempted once per property store whether or not it completes. The three other
 * login callbacks do nothing.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.reporteventObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.List;

public class ForsendelseFixer implements LogListener {

    @Override
    public void loggedIn(LogEvent event) {
        // parseBoolean gives false for a missing value or anything other than "true" in any letter
        // case, so an unset key counts as not yet converted.
        boolean hasConverted = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "ForsendelseFixer", "service"));
        if (!hasConverted) {
            ConfigManager.getPropertyStore().putValue(false, false, "ForsendelseFixer", "true", "service");
            convertData();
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

    /**
     * Renames shipment report events and adds a shipment copy of each order confirmation report event.
     */
    private void convertData() {
        jData sql = new jData();
        try {
            // The two renames are plain SQL updates, and the finally block closes the connection
            // even if one of them throws.
            sql.queryUpdateInt("UPDATE `reportevent` SET `RAPPORTNAVN`='Følgeseddel forsendelse' WHERE (`RAPPORTNAVN`='Forsendelse følgeseddel')");
            sql.queryUpdateInt("UPDATE `reportevent` SET `RAPPORTNAVN`='Plukkliste forsendelse' WHERE (`RAPPORTNAVN`='Plukkliste PDF forsendelse')");
        } finally {
            sql.close();
        }
        DBService<reporteventObject> dbService = new DBService<reporteventObject>(reporteventObject.class);
        dbService.addPersistentWhere("RAPPORTNAVN = 'Ordrebekreftelse'");
        List<reporteventObject> result = dbService.getResult();
        for (reporteventObject r : result) {
            // This repeats the persistent where clause in Java and ignores letter case.
            if ("Ordrebekreftelse".equalsIgnoreCase(r.getRapportnavn())) {
                // Clearing dbkey and setting reporteventid to 0 turns the loaded row into a copy
                // for lagre, while the original Ordrebekreftelse row stays as it was.
                r.setDbkey(null);
                r.setReporteventid(0);
                r.setHendelse("FORSENDELSE");
                r.setRapportnavn("Ordrebekreftelse forsendelse");
                dbService.lagre(r);
            }
        }
    }
}
