/*
 * Performs a log-off for the current workbench user: it builds a log event stamped with the
 * current time, fires the log-off-started and logged-off notifications with a one-second pause
 * after each, and closes the database pool afterwards. The model argument is not read.
 */
package com.garrevex.ziriusasaservice.tasks.defaulttasks.logoff;

import com.garrevex.core.Workbench;
import com.garrevex.db.pool;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LogoffTask implements SASTask {

    @Override
    public TaskResult executeTask(Object model, LogLevel level) {
        SimpleTaskLogger logger = new SimpleTaskLogger(level);
        try {
            logger.logMessage(LogLevel.INFO, "Logoff");

            LogEvent logEvent = new LogEvent();
            logEvent.setUser(Workbench.getUser());
            logEvent.setEventTime(new Date());

            logger.logMessage(LogLevel.INFO, "fireLogOffStarted");
            LogEventHandler.instance.fireLogOffStarted(logEvent);

            // An interrupted pause is logged and the task carries on to the next notification.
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
            // Closes the pool in finally, so it is closed even when a listener throws; in that
            // case the exception still propagates and no TaskResult is returned.
            pool.close();
        }
        return new TaskResult(true, logger.toString());
    }

    @Override
    public boolean forcedTask() {
        return false;
    }

}
