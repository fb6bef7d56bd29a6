/*
 * Resolves an account number to its firmakonto id with one parameterised query per key. The single
 * shared instance registers as a login listener when first built and clears its entries only after
 * logoff has completed; the other login events leave it untouched.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.SqlUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class KontoToFirmakontoIdCache extends AbstractCache<Integer, Integer> implements LogListener {

    @Override
    protected Integer loadObject(Integer kontoId) {
        // The key is bound as the query parameter and matched against the kontonr column, not an
        // id column.
        return SqlUtil.getIntFromFirstColumn("SELECT FIRMAKONTOID FROM firmakonto where kontonr =?", kontoId);
    }

    private static class SingletonHolder {

        private static final KontoToFirmakontoIdCache INSTANCE = new KontoToFirmakontoIdCache();
    }

    public static KontoToFirmakontoIdCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private KontoToFirmakontoIdCache() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    /**
     * Entries survive login; only loggedOff empties the cache.
     */
    @Override
    public void loggedIn(LogEvent le) {

    }

    @Override
    public void loggedOff(LogEvent le) {
        clearCache();
    }

    @Override
    public void loginStarted(LogEvent le, ProgressRunnable plr) {

    }

    @Override
    public void logOffStarted(LogEvent le) {

    }
}
