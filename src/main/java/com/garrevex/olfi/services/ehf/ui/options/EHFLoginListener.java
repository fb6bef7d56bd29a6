/*
 * Reacts to login events. Only a completed login does anything, by calling
 * GarrevexEHFUtil2.setAPUrl; the log-off and login-start callbacks are left empty.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class EHFLoginListener implements LogListener {

    @Override
    public void logOffStarted(LogEvent evt) {
        
    }

    @Override
    public void loggedOff(LogEvent evt) {
    }

    @Override
    public void loginStarted(LogEvent evt, ProgressRunnable loginRunnable) {
        
    }

    @Override
    public void loggedIn(LogEvent evt) {
        // Runs once per completed login event.
        GarrevexEHFUtil2.setAPUrl();
    }
    
}
