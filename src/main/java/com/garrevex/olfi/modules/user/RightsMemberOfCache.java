/*
 * Caches whether a user belongs to a group, as a Boolean keyed by a pair of group id and user id,
 * read from usergroupmember. The instance registers as a login listener when created and empties
 * the cache when a log-off starts.
 */
package com.garrevex.olfi.modules.user;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

/**
 * The key's first element is the group id and its second is the user id.
 */
public class RightsMemberOfCache extends AbstractCache<Pair<Integer,String>, Boolean> implements LogListener {

    private static class SingletonHolder {

        private static final RightsMemberOfCache INSTANCE = new RightsMemberOfCache();
    }



    public static RightsMemberOfCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RightsMemberOfCache() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    @Override
    protected Boolean loadObject(Pair<Integer, String> key) {
        // The pair goes in swapped order to fit the SQL, with the second element for userid and
        // the first for usergroupid; only a result of 1 counts as membership.
        return SqlUtil.getIntFromFirstColumn("select 1 from usergroupmember where userid=? and usergroupid = ?",key.getSecond(),key.getFirst()) ==1;
       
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
