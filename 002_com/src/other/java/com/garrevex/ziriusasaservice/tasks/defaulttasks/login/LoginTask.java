/*
 * Logs the service into one client MySQL database described by a LoginModel and sets up the shared
 * workbench session. executeTask calls loginToClient, which builds a Server from the model and
 * stores it in the global Constants.currentserver. It then initialises the pool, checks the
 * database version, sets the firm and user on Workbench, and fires the login-started and logged-in
 * events. A too-old database ends the task with a failed, critical result. On success the result
 * carries the logger text with one INFO line naming the database, address and user.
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
    public TaskResult executeTask(LoginModel model, LogLevel loglevel) {
        SimpleTaskLogger logger = new SimpleTaskLogger(loglevel);

        try {
            loginToClient(model);
            logger.logMessage(LogLevel.INFO, "Login: " + model.getDatabaseName() + "@" + model.getAddress() + " (" + model.getGarrevexUsername() + ")");
            return new TaskResult(true, logger.toString());
        } catch (TooOldDatabaseVersionException ex) {
            TaskResult taskResult = new TaskResult(false, ex.getMessage());
            taskResult.setCriticalTask(true);
            return taskResult;
        }
    }

    /**
     * Client name and database name both come from the model's database name, and the database
     * type is fixed to MySQL.
     */
    private static Server createServer(LoginModel model) {
        Server server = new Server();
        server.setDatabaseType(DatabaseType.MYSQL);
        server.setServerAddress(model.getAddress());
        server.setClientName(model.getDatabaseName());
        server.setDatabaseName(model.getDatabaseName());
        server.setUserName(model.getMysqlUser());
        server.setPassword(model.getMysqlPassword());
        return server;
    }

    /**
     * Both the seller id and the display name are set to the login username.
     */
    private static selgerObject createUser(LoginModel model) {
        selgerObject selgerObject = new selgerObject();
        selgerObject.setSelgerid(model.getGarrevexUsername());
        selgerObject.setNavn(model.getGarrevexUsername());
        return selgerObject;

    }

    /**
     * The steps run in a fixed order: the global server is assigned and the pool initialised
     * before the version query and the firm lookup run. executeTask ignores the returned Server.
     */
    private static Server loginToClient(LoginModel model) throws TooOldDatabaseVersionException {
        Server createServer = createServer(model);
        Constants.currentserver = createServer;
        pool.init();
        int dbBuild = SystemProperties.getMachineInformation().getDbBuild();
        int intFromFirstColumn = SqlUtil.getIntFromFirstColumn("select versjon2 from system_versjon where navn=?", "dbversjon");
        // Fails when the build this machine requires exceeds the version stored in the database. A
        // requirement of 120 against a stored 118 throws, while 120 against 120 or 121 passes.
        if (dbBuild > intFromFirstColumn) {
            throw new TooOldDatabaseVersionException("Klienten kjører database  " + intFromFirstColumn + ", mens server krever minimum " + dbBuild);
        }
        // The firm is the first firmaObject matched by the always-true condition "1=1".
        Workbench.setFirma(EntityService.getFirst(firmaObject.class, "1=1"));
        Workbench.setUser(createUser(model));
        LogEvent logEvent = new LogEvent();
        logEvent.setUser(Workbench.getUser());
        logEvent.setEventTime(new Date());
        LogEventHandler.instance.fireLogInStarted(logEvent, null);
        LogEventHandler.instance.fireLoggedIn(logEvent);
        // Pauses four seconds after the login events before returning. An interrupt is only
        // logged, and the login still counts as done.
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
