/*
 * Runs a cash register export without the UI for one full calendar year. It first puts the
 * workbench in server mode, runs init and startup, then points at a database and initialises the
 * pool. It then selects a firm and a user and fires the login events before building the audit
 * file.
 */
package com.garrevex.olfi.modules.regnskap.saft.cashregister;

import com.garrevex.core.Workbench;
import com.garrevex.core.startup.StartupLoader;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.Server;
import com.garrevex.db.pool;
import com.garrevex.olfi.Init;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;

import java.util.Calendar;
import java.util.Date;

public class SaftFCashregisterTester {

    public static void main(String[] args) {
        //## LIVE TEST
        String serveraddress = "localhost";
        String sqlUser = "root";
        String sqlPass = "";
        String client = "testklient";
        String clientUser = "69";

        //fiks opp DB's
        Workbench.server = true;
        // Init and startup run before the server is set, and pool.init comes only after
        // Constants.currentserver is assigned.
        Init.doInit();
        StartupLoader.startup();

        Constants.currentserver = new Server(client, serveraddress, sqlUser, sqlPass, client);
        pool.init();

        // The firm is the first firmaObject found with an empty filter, and the user is fetched by
        // the id string held in clientUser.
        Workbench.setFirma(EntityService.getFirst(firmaObject.class, ""));

        Workbench.setUser(EntityService.get(selgerObject.class, clientUser));

        LogEvent logEvent = new LogEvent();
        logEvent.setUser(Workbench.getUser());
        logEvent.setEventTime(new Date());
        System.out.println("LogEventHandler.instance.fireLogInStarted(logEvent);");
        // The same event object is fired twice, first as login started and then as logged in.
        LogEventHandler.instance.fireLogInStarted(logEvent, null);

        System.out.println("LogEventHandler.instance.fireLoggedIn(logEvent);");
        LogEventHandler.instance.fireLoggedIn(logEvent);
        //slutt på live test



        final int YEAR = 2016;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, YEAR);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        // Only the year and day of year are set, so start keeps the current time of day on 1
        // January.
        Date start = cal.getTime();

        cal.set(Calendar.YEAR, YEAR);
        // The end date likewise carries the current clock time on 31 December, not the end of that
        // day.
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        cal.set(Calendar.DAY_OF_MONTH, 31);
        Date end = cal.getTime();

        System.out.println("Logger inne på testklient genrating SAF-T CASHREGISTER auditfile period from/to: " + start + " / " + end);
        // The returned file is not used here.
        SaftCashregisterUtils.createCashregisterAuditFile(start, end);
        
    }

}
