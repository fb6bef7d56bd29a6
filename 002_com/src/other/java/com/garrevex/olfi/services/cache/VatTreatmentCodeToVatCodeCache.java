/*
 * Maps a VAT treatment code id to a VAT code id for the AbstractCache base, reading the
 * mvabehandlingskode table on each load. One shared instance is built lazily through a holder
 * class. It registers itself for login events when it is constructed, so its entries are cleared
 * on login, when logoff starts and after logoff.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class VatTreatmentCodeToVatCodeCache extends AbstractCache<Integer, Integer> implements LogListener {

    private static class SingletonHolder {

        private static final VatTreatmentCodeToVatCodeCache INSTANCE = new VatTreatmentCodeToVatCodeCache();
    }

    public static VatTreatmentCodeToVatCodeCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VatTreatmentCodeToVatCodeCache() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    @Override
    public void loggedIn(LogEvent le) {
        clearCache();
    }

    @Override
    public void loggedOff(LogEvent le) {
        clearCache();
    }

    /**
     * No clearing here; loggedIn clears the cache once login has finished.
     */
    @Override
    public void loginStarted(LogEvent le, ProgressRunnable plr) {

    }

    @Override
    public void logOffStarted(LogEvent le) {
        clearCache();
    }

    @Override
    protected Integer loadObject(Integer vatTreatmentCodeId) {
        // Id 9 is answered with 5 without touching the database.
        if (vatTreatmentCodeId == Integer.valueOf(9)) {
            return 5;
        }
        jData sql = new jData();
        try {

            sql.query("select mvakodeid from mvabehandlingskode where MVABEHANDLINGSKODEID= " + vatTreatmentCodeId);
            if (sql.gotoFirst()) {
                return sql.getPropertyint("mvakodeid");
            }
        } finally {
            // The finally block closes the connection also on the early return from inside the
            // try.
            sql.close();
        }
        // 0 is returned when no row matches the id.
        return 0;
    }
}
