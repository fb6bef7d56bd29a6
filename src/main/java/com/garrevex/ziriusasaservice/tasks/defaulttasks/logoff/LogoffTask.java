/*
 * Runs the current user's pending outbox shipment jobs, then logs the user off and closes the
 * database pool. Shipment rows from the outbox folder become job wrappers grouped by each row's
 * creator. Only the group whose key equals the Workbench user's seller id is executed. Any
 * exception in the shipment step is logged and swallowed so that logoff still proceeds. The
 * logoff-started and logged-off events fire in that order with a one-second pause after each, and
 * the finally block closes the pool even if event handling throws.
 */
package com.garrevex.ziriusasaservice.tasks.defaulttasks.logoff;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.db.pool;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.RunAutoJobsQueue;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.modules.LoginShipmentJobAlerter;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentRow;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentTableBuilder;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the raw SASTask type, so the model arrives as an Object and is never read.
 */
public class LogoffTask implements SASTask {

    @Override
    public TaskResult executeTask(Object model, LogLevel loglevel) {
        SimpleTaskLogger logger = new SimpleTaskLogger(loglevel);
        try {
            try {
                List<ShipmentRow> createShipmentRows = ShipmentTableBuilder.createShipmentRows("/garrevexRoot/forsendelse/outbox");
                logger.logMessage(LogLevel.INFO, "START--> Trigger forsendelse /garrevexRoot/forsendelse/outbox  tot. forsendelser : " + createShipmentRows.size());

                if (!createShipmentRows.isEmpty()) {
                    SetMap<String, JobWrapper> jobsForUser = new SetMap();
                    // A row whose job wrapper cannot be built is logged and skipped, and the other
                    // rows are still grouped.
                    for (ShipmentRow r : createShipmentRows) {
                        try {
                            JobWrapper jobWrapper = JobDispatcher.getJobWrapper(r);
                            jobsForUser.add(r.getCreatedby(), jobWrapper);
                        } catch (Exception ex) {
                            Logger.getLogger(LoginShipmentJobAlerter.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    StringBuilder builder = new StringBuilder();
                    // Example: with rows created by "A", "A" and "B" and current user "A", only
                    // A's wrappers are run and B's are left unexecuted.
                    String myUserId = Workbench.getUser().getSelgerid();
                    logger.logMessage(LogLevel.INFO, "CHECK--> sjekker for jobber for bruker : " + Workbench.getUser().getSelgerid());
                    Set<JobWrapper> myJobs = jobsForUser.get(myUserId);
                    logger.logMessage(LogLevel.INFO, "ANT JOBBER FOR " + Workbench.getUser().getSelgerid() + "--> " + (myJobs == null ? 0 : myJobs.size()));
                    // The jobs are copied into a list for executeJobsWithoutLocking. When this
                    // user has no jobs, nothing runs.
                    if (myJobs != null && !myJobs.isEmpty()) {
                        RunAutoJobsQueue.executeJobsWithoutLocking(new ArrayList<>(myJobs));
                    }
                }
                logger.logMessage(LogLevel.INFO, "SLUTT--> Trigger forsendelse outbox");

            } catch (Exception ex) {
                Logger.getLogger(LogoffTask.class.getName()).log(Level.SEVERE, null, ex);
            }
            logger.logMessage(LogLevel.INFO, "Logoff");
            LogEvent logEvent = new LogEvent();
            logEvent.setUser(Workbench.getUser());
            logEvent.setEventTime(new Date());
            logger.logMessage(LogLevel.INFO, "fireLogOffStarted");
            LogEventHandler.instance.fireLogOffStarted(logEvent);
            // An interrupt during either pause is logged, and the next step still runs.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(LogoffTask.class.getName()).log(Level.SEVERE, null, ex);
            }
            logger.logMessage(LogLevel.INFO, "fireLoggedOff");
            LogEventHandler.instance.fireLoggedOff(logEvent);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(LogoffTask.class.getName()).log(Level.SEVERE, null, ex);
            }
        } finally {
            // Runs after both events, so the pool is closed last whether the body finished or
            // threw.
            pool.close();
        }
        // Reached only when the body completes, and then the result is always success with the
        // logger text.
        return new TaskResult(true, logger.toString());
    }

    @Override
    public boolean forcedTask() {
        return false;
    }
}
