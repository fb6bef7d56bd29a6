/*
 * Runs two one-time data repairs after login, each guarded by its own flag in the property store
 * so it repeats only until that flag reads true. The first calls kontroll.idtabelltellerduplikat;
 * the second fills empty FRA_DATO and TIL_DATO in fastpris with fixed far-past and far-future
 * dates and sets AKTIV=1 on those rows.
 */
package com.garrevex.olfi.modules.varer.fastpris.time;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kontrollGrunndata.kontroll;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class FromToDateFixer implements LogListener {

    @Override
    public void loggedIn(LogEvent event) {
        // parseBoolean treats null or any text other than "true" as false, so the step runs when
        // the flag is absent.
        if (!Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "IDtabekllfixer", "Fastpris2"))) {
            kontroll.idtabelltellerduplikat();
            ConfigManager.getPropertyStore().putValue(false, false, "IDtabekllfixer", "true", "Fastpris2");
        }
        if (!Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "FromToDateFixer", "Fastpris"))) {

            jData sql = new jData();
            try {
                sql.queryUpdateInt("update fastpris set FRA_DATO = '2000-01-1',AKTIV=1 where FRA_DATO is null");
                sql.queryUpdateInt("update fastpris set TIL_DATO = '2099-01-1',AKTIV=1 where TIL_DATO is null");
            } finally {
                sql.close();
            }


            // The flag is written only after both updates succeed; if an update throws, the
            // connection is still closed, the flag stays unset and the repair runs again at the
            // next login.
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
