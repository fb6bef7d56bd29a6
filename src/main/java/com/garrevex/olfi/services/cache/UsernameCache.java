/*
 * Maps user ids to seller names via RecordNameUtil in a HashMap, substituting a fixed placeholder
 * when no name is found. The single shared instance registers for login events when the holder
 * interface is first used, and empties the map after each completed logoff.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.HashMap;
import java.util.Map;

public class UsernameCache implements LogListener {
    private Map<String, String> usernameCache = new HashMap<>();
    
    // Singleton pattern
    private UsernameCache() {
        LogEventHandler.getInstance().addLogListener(this);
    }
    /**
     * Interface fields are implicitly static final, so this works like a holder class: the
     * instance is created on the first getInstance call.
     */
    private interface SingletonHolder {
		UsernameCache INSTANCE = new UsernameCache();
	}
    public static UsernameCache getInstance() {
		return SingletonHolder.INSTANCE;
	}
    
    public String getUserName(String brukerID) {
        String username;

        // A hit returns directly, so a stored placeholder is returned as well.
        if (usernameCache.containsKey(brukerID))
            return usernameCache.get(brukerID);
        else {
            username = RecordNameUtil.getSelgerNavn(brukerID);
            // A null or empty name becomes the placeholder, which is also cached, so an unknown id
            // is looked up only once until the next logoff.
            if (username == null || username.isEmpty())
                username = "Ukjent";
            
            usernameCache.put(brukerID, username);
        }

        return username;
    }

    @Override
    public void loggedIn(LogEvent le) {
    }

    @Override
    public void loggedOff(LogEvent le) {
        // Only a completed logoff clears the map; names survive login and the start of logoff.
        usernameCache.clear();
    }

    @Override
    public void loginStarted(LogEvent le, ProgressRunnable plr) {
    }

    @Override
    public void logOffStarted(LogEvent le) {
    }
    
}
