/*
 * Command-line harness that logs into a local demo database and writes a SAF-T 1.3 Financial audit
 * file without the GUI. The steps run in a fixed order: workbench setup, server and connection
 * pool, company and user, login events, and finally the export. The export covers periods 202310
 * to 202312 and writes into a folder on the C: drive, with no progress worker.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial13;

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

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class SaftFinancial13Tester
{
	public static void main(String [] args) throws Exception
	{
		// substring(0, 4) takes the year, so "202401" gives "2024"; the value is only printed.
		final String period = "202401";
		String aar = period.substring(0, 4);
		System.out.println("aar : " + aar);

		String serveraddress = "localhost";
		String sqlUser = "root";
		String sqlPass = "DB_PASSWORD";


		String client = "demoklient";
		String clientUser = "69";

		// Server mode is set before Init.doInit so that start-up runs with it.
		Workbench.server = true;

		Init.doInit();
		StartupLoader.startup();

		// The server must be set before pool.init, which opens connections to it.
		Constants.currentserver = new Server("demoklient", "localhost", "root", "DB_PASSWORD", "demoklient");
		pool.init();

		// The company is the first firmaObject found, and the user is looked up by the id string
		// "69".
		Workbench.setFirma(EntityService.getFirst(firmaObject.class, ""));
		Workbench.setUser(EntityService.get(selgerObject.class, clientUser));

		LogEvent logEvent = new LogEvent();
		logEvent.setUser(Workbench.getUser());
		logEvent.setEventTime(new Date());
		System.out.println("LogEventHandler.instance.fireLogInStarted(logEvent);");
		// Both login events fire before the export, so listeners see a logged-in user first.
		LogEventHandler.instance.fireLogInStarted(logEvent, null);
		System.out.println("LogEventHandler.instance.fireLoggedIn(logEvent);");
		LogEventHandler.instance.fireLoggedIn(logEvent);

		final int YEAR = 2023;
		Calendar cal = Calendar.getInstance();
		// DAY_OF_YEAR 1 gives the first of January of 2023; month 11 is December, since Calendar
		// months start at 0, and the time of day stays that of the clock.
		cal.set(Calendar.YEAR, YEAR);
		cal.set(Calendar.DAY_OF_YEAR, 1);

		final Date start = cal.getTime();

		cal.set(Calendar.YEAR, YEAR);
		cal.set(Calendar.MONTH, 11);
		cal.set(Calendar.DAY_OF_MONTH, 31);

		final Date end = cal.getTime();
		System.out.println("Logger inne på " + client +
				" genrating SAF-T 1.3 auditfile period from/to: " + start + " / " + end);

		// FORING
		File createFinancialAuditFile =
				SaftFinancial13Utils.createFinancialAuditFile(
						202310,
						202312,
						"TEST CONTACT",
						"epost",
						"phone",
						"ref",
						new File("c:/SAFTEXPORT/"),
						null);
	}
}
