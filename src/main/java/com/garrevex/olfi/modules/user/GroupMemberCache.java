/*
 * Caches, per user id, the list of group ids the user belongs to, read from usergroupmember. The
 * single instance registers itself as a login listener when created and empties the cache when a
 * log-off starts; the other login callbacks do nothing.
 */
package com.garrevex.olfi.modules.user;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.List;

public class GroupMemberCache extends AbstractCache<String, List<String>> implements LogListener {

    /**
     * The holder class delays creating the instance, and with it the listener registration, until
     * getInstance is first called.
     */
    private static class SingletonHolder {

        private static final GroupMemberCache INSTANCE = new GroupMemberCache();
    }

    public static GroupMemberCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GroupMemberCache() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    @Override
    protected List<String> loadObject(String key) {
        // distinct keeps each group id once even if the membership table holds duplicate rows.
        return SqlUtil.getAllStringsFromFirstColumn("select distinct usergroupid from usergroupmember where userid =?", key);
    }

    @Override
    public void loggedIn(LogEvent event) {
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
        clearCache();
    }

}
