/*
 * Logs the service into a client database: it builds a MariaDB server description from a
 * LoginModel, stores it in Constants.currentserver, initialises the pool, and refuses to continue
 * if the database version is below what this machine requires. After the check it loads the first
 * company record and a session user built from the model, fires the log-in notifications and waits
 * four seconds. A version failure becomes a failed result marked critical; other exceptions
 * propagate out of executeTask unhandled.
 */
package com.garrevex.ziriusasaservice.tasks.defaulttasks.login;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.EntityService;
import com.garrevex.db.Server;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.pool;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.ziriusasaservice.exceptions.TooOldDatabaseVersionException;
import com.garrevex.ziriusasaservice.system.LogLevel;
import com.garrevex.ziriusasaservice.system.SASTask;
import com.garrevex.ziriusasaservice.system.SimpleTaskLogger;
import com.garrevex.ziriusasaservice.system.TaskResult;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoginTask implements SASTask<LoginModel> {

    @Override
    public TaskResult executeTask(LoginModel model, LogLevel level) {
        SimpleTaskLogger logger = new SimpleTaskLogger(level);

        try {
            loginToClient(model);

            logger.logMessage(LogLevel.INFO, "Login: " + model.getDatabaseName() + "@" + model.getAddress() + " (" + model.getGarrevexUsername() + ")");

            return new TaskResult(true, logger.toString());
        } catch (TooOldDatabaseVersionException e) {
            TaskResult taskResult = new TaskResult(false, e.getMessage());
            taskResult.setCriticalTask(true);
            return taskResult;
        }
    }

    private static Server createServer(LoginModel model) {
        Server server = new Server();
        server.setDatabaseType(DatabaseType.MARIADB);
        server.setServerAddress(model.getAddress());
        // The database name doubles as the client name.
        server.setClientName(model.getDatabaseName());
        server.setDatabaseName(model.getDatabaseName());
        server.setUserName(model.getMysqlUser());
        server.setPassword(model.getMysqlPassword());
        return server;
    }

    private static selgerObject createUser(LoginModel model) {
        selgerObject selgerObject = new selgerObject();
        selgerObject.setSelgerid(model.getGarrevexUsername());
        selgerObject.setNavn(model.getGarrevexUsername());
        return selgerObject;
    }

    private static Server loginToClient(LoginModel model) throws TooOldDatabaseVersionException {

        Server createServer = createServer(model);
        // The server is set in shared state before the pool is initialised; the version query and
        // the entity lookup that follow run only after both steps.
        Constants.currentserver = createServer;
        pool.init();

        int dbBuild = SystemProperties.getMachineInformation().getDbBuild();
        int intFromFirstColumn = SqlUtil.getIntFromFirstColumn("select versjon2 from system_versjon where navn=?", "dbversjon");
        // For example, a required build of 120 against a stored version of 118 throws, while 118
        // against 120, or equal values, pass.
        if (dbBuild > intFromFirstColumn) {
            throw new TooOldDatabaseVersionException("Klienten kjører database  " + intFromFirstColumn + ", mens server krever minimum " + dbBuild);
        }

        // The condition 1=1 matches every row, so the first company record found becomes the
        // workbench company.
        Workbench.setFirma(EntityService.getFirst(firmaObject.class, "1=1"));
        
        Workbench.setUser(createUser(model));

        LogEvent logEvent = new LogEvent();
        logEvent.setUser(Workbench.getUser());
        logEvent.setEventTime(new Date());
        LogEventHandler.instance.fireLogInStarted(logEvent, null);
        LogEventHandler.instance.fireLoggedIn(logEvent);

        try {
            Thread.sleep(4000);
        } catch (InterruptedException ex) {
            Logger.getLogger(LoginTask.class.getName()).log(Level.WARNING, null, ex);
        }

        return createServer;
    }

    @Override
    public boolean forcedTask() {
        return false;
    }
}
