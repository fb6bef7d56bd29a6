/*
 * Maps a VAT code id to its percentage with one parameterised query per key. The single shared
 * instance registers for login events when first built and clears its entries only once logoff has
 * completed; the other events leave it alone.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.SqlUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

public class MomskodeToPercentCache extends AbstractCache<Integer, Integer> implements LogListener {

    @Override
    protected Integer loadObject(Integer momskodeid) {
        // The prosent column is read as an int, so any fractional part stored there is not kept in
        // this cache.
        return SqlUtil.getIntFromFirstColumn("SELECT prosent FROM `mvakode` where MVAKODEID =?", momskodeid);
    }

    private static class SingletonHolder {

        private static final MomskodeToPercentCache INSTANCE = new MomskodeToPercentCache();
    }

    public static MomskodeToPercentCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MomskodeToPercentCache() {
        LogEventHandler.getInstance().addLogListener(this);
    }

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
