/*
 * Runs a one-time database repair at login. The first time a login starts while the project
 * property ActivitySectionFixComplete is not "true", every section and activity row lacking a UUID
 * gets one. The flag is then stored so later logins skip the work, and the other listener
 * callbacks do nothing.
 */
package com.garrevex.olfi.modules.project.structure;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class ActivitySectionLoginUUIDGenerator implements LogListener {
    
    @Override
    public void loggedIn(LogEvent event) {
    }

    @Override
    public void loggedOff(LogEvent event) {
        // Nothing to do here yet       
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
 
        
        // parseBoolean yields false for a missing value or for anything other than "true" in any
        // case, so an unset flag triggers the fix.
        if (Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "ActivitySectionFixComplete", "project")) == false) {
            
            fixUUIDs();
            
            // Written only after fixUUIDs returns; if an update throws, the flag stays unset and
            // the fix is retried at the next login.
            ConfigManager.getPropertyStore().putValue(false, false, "ActivitySectionFixComplete", "true", "project");
       }
    }

     @Override
    public void logOffStarted(LogEvent event)  {
    }
    
    // Update empty UUIDS in section and activities on installed instances that does not have this value
    private void fixUUIDs() {
        jData sql = new jData();
            try {
                // The database's UUID() function is evaluated per row, so each row gets its own
                // value; rows that already have one are untouched.
                sql.queryUpdateInt("update avsnitt set `UUID`= UUID() where `UUID` is null or `UUID`=''");
                System.out.println("Updated sections with new uuids where they where missing");

                sql.queryUpdateInt("update aktivitet set `UUID`= UUID() where `UUID` is null or `UUID`=''");
                System.out.println("Updated activities with new uuids where they where missing");
            } finally {
                    // Closes the connection even when an update fails.
                    sql.close();
            }
    }
}
