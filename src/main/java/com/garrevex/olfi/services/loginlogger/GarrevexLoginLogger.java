/*
 * Records session logon and logoff entries in the ziriuslog table, as a LogListener. loggedIn
 * starts a new random session id, saves a LOGON entry and keeps it in the login field.
 * logOffStarted later saves a LOGOFF entry that points at that kept entry and carries the
 * logged-in time, rendered from the two timestamps. loggedOff and loginStarted do nothing.
 */
package com.garrevex.olfi.services.loginlogger;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.view.loggedintime.ShowTotalLoginTimeAsHourAndMinuteRenderer;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.sql.Timestamp;
import java.util.Date;
import java.util.UUID;

/**
 * Creates logs on garrevex log with the logon and logoff called
 *
 */
public class GarrevexLoginLogger implements LogListener {

    /**
     * LOGON entry of the current session; logOffStarted reads its key and time, so loggedIn must
     * run before it.
     */
    private ziriuslogObject login;

    public GarrevexLoginLogger() {
    }

    @Override
    public void loggedIn(LogEvent event) {
        Workbench.setUserSessionId(UUID.randomUUID().toString());
        
        ziriuslogObject log = new ziriuslogObject();
        log.setUserid(event.getUser().getSelgerid());
        log.setCode("LOGON");
        log.setDatetime(new Timestamp(System.currentTimeMillis()));
        log.setUsername(event.getUser().getNavn());
        EntityService.save(log);

        login = log;
    }

    @Override
    public void loggedOff(LogEvent event) {

    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

    }

    @Override
    public void logOffStarted(LogEvent event) {        
        if(event.getUser() != null){
            ziriuslogObject log = new ziriuslogObject();
            log.setUserid(event.getUser().getSelgerid());
            log.setCode("LOGOFF");
            long logoffTime = System.currentTimeMillis();
            log.setDatetime(new Timestamp(logoffTime));
            log.setTargetid(login.getDbkey());
            
            ShowTotalLoginTimeAsHourAndMinuteRenderer showTotalLoginTimeAsHourAndMinuteRenderer = new ShowTotalLoginTimeAsHourAndMinuteRenderer();
            // The duration runs from the saved logon time to the same millisecond value stored as
            // this entry's time, so the message and the timestamp agree.
            log.setMessage(
                showTotalLoginTimeAsHourAndMinuteRenderer.getValue(new Date(login.getDatetime().getTime()), new Date(logoffTime))
            );
            
            log.setUsername(event.getUser().getNavn());
            EntityService.save(log);
        }
    }

}
