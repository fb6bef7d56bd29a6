/*
 * Caches yes-or-no answers to whether a rights holder has a given right of a given type, read from
 * usergrouprights. Lookups are keyed by RightsQuery, whose value-based equals and hashCode let
 * repeated lookups with the same three values share one entry. The single instance registers as a
 * login listener and clears everything when a log-off starts.
 */
package com.garrevex.olfi.modules.user;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.Objects;

public class RightsCache extends AbstractCache<RightsCache.RightsQuery, Boolean> implements LogListener {

    private static class SingletonHolder {

        private static final RightsCache INSTANCE = new RightsCache();
    }

    /**
     * Immutable key; all three fields take part in both equals and hashCode, so two queries match
     * only when all three agree.
     */
    public static class RightsQuery {

        private final String rightsId;
        private final String rightHolderId;
        private final int type;

        public RightsQuery(String rightsId, String rightHolderId, int type) {
            this.rightsId = rightsId;
            this.rightHolderId = rightHolderId;
            this.type = type;
        }

        @Override
        public int hashCode() {
            // With both ids null and type 1 the steps give 5, 445, 39605 and then 3524845 + 1 =
            // 3524846.
            int hash = 5;
            hash = 89 * hash + Objects.hashCode(this.rightsId);
            hash = 89 * hash + Objects.hashCode(this.rightHolderId);
            hash = 89 * hash + this.type;
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Comparing exact classes means an instance of a subclass never equals a RightsQuery.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final RightsQuery other = (RightsQuery) obj;
            if (!Objects.equals(this.rightsId, other.rightsId)) {
                return false;
            }
            if (!Objects.equals(this.rightHolderId, other.rightHolderId)) {
                return false;
            }
            if (this.type  != other.type) {
                return false;
            }
            return true;
        }

        public String getRightsId() {
            return rightsId;
        }

        public String getRightHolderId() {
            return rightHolderId;
        }

        public int getType() {
            return type;
        }

    }

    public static RightsCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RightsCache() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    @Override
    protected Boolean loadObject(RightsQuery key) {
        // The holder id is matched against usergroupid and the rights id is passed to LIKE, so %
        // or _ in it act as wildcards; the answer is true only when the query yields 1.
        return SqlUtil.getIntFromFirstColumn("select 1 from usergrouprights where usergroupid = ? and usertype = ? and rightclass like ?", key.getRightHolderId(), key.getType(), key.getRightsId()) == 1;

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
