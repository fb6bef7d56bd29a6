/*
 * In-memory cache of each user's HourSourceData together with the CMS node it was read from or
 * written to, keyed by user id. An entry is served only while the node's row in rep_node has no
 * modified time later than the cached node's; otherwise callers get NotFoundException and reload.
 * As a LogListener it empties the cache when a login completes and when a log-off starts, so
 * entries do not carry over between sessions.
 */
package com.garrevex.olfi.modules.timer.android;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.hourtracking.shared.HourSourceData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.sql.Timestamp;
import java.util.HashMap;

public class AndroidHoursCachedRepository implements LogListener {
    
    private AndroidHoursCachedRepository() {
        
    }
    
    public static AndroidHoursCachedRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    private static class SingletonHolder {
        private static final AndroidHoursCachedRepository INSTANCE = new AndroidHoursCachedRepository();
    }
    
    /**
     * One SyncPackage per user id, the same id strings AndroidHourDataRepository uses.
     */
    final HashMap<String,SyncPackage> SYNC_CACHE = new HashMap<String,SyncPackage>();

    @Override
    public void loggedIn(LogEvent event) {
        clearCache();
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
    
    public void clearCache() {
        AlertHandler.showDebug(AndroidHourModule.MODULE_NAME, "Clearing cache");
        SYNC_CACHE.clear();
    }
    
    /**
     * NotFoundException covers both a missing and a stale entry, so callers simply reload; each
     * hit costs one database query for the staleness check.
     */
    public HourSourceData getHourSourceDataForUser(String userId) throws NotFoundException {
        SyncPackage pkg = SYNC_CACHE.get(userId);
        
        //Early returns
        if(pkg == null)
            throw new NotFoundException();
        
        if(isNodeModified(pkg.getRep_node()))
            throw new NotFoundException();
        
        return pkg.getHourSourceData();
    }
    
    /**
     * Sets node and data together for the user, creating the package on first use and updating it
     * in place afterwards.
     */
    public void cacheData(String userId, rep_nodeObject node, HourSourceData value) {
        SyncPackage pkg = SYNC_CACHE.get(userId);
        
        if(pkg == null) {
            SYNC_CACHE.put(userId, new SyncPackage(node, value));
        } else {
            pkg.setRep_node(node);
            pkg.setHourSourceData(value);
        }
        
    }
    
    /**
     * True when a rep_node row with this node id has a later modified time than the cached node,
     * e.g. cached at 10:00 and the row now at 10:05. The id is quoted by doubling single quotes;
     * the timestamp uses Timestamp.toString format.
     */
    private static boolean isNodeModified(rep_nodeObject node) {
        Timestamp modified = node.getModified();
        
        jData sql = new jData();
        try {
            sql.query("SELECT 1 FROM rep_node WHERE node_id = '"+String.valueOf(node.getNode_id()).replace("'", "''")+"' AND modified > '"+modified.toString()+"'");  
            return sql.gotoFirst();
        }finally {
            sql.close();
        }
    }
    
   
    
    /**
     * Pairs cached data with its node; the node's modified time is what the staleness check
     * compares against.
     */
    static class SyncPackage {
        rep_nodeObject rep_node;
        HourSourceData HourSourceData;

        public SyncPackage() {
            
        }
        
        public SyncPackage(rep_nodeObject rep_node, HourSourceData HourSourceData) {
            this.rep_node = rep_node;
            this.HourSourceData = HourSourceData;
        }

        public rep_nodeObject getRep_node() {
            return rep_node;
        }

        public void setRep_node(rep_nodeObject rep_node) {
            this.rep_node = rep_node;
        }

        public HourSourceData getHourSourceData() {
            return HourSourceData;
        }

        public void setHourSourceData(HourSourceData HourSourceData) {
            this.HourSourceData = HourSourceData;
        }
    }
}
