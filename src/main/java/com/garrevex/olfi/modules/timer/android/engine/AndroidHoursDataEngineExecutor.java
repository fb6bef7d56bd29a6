/*
 * Imports Android timesheet entries for every Android sync user, one entry at a time, storing each
 * as a local timer record and then tagging it as imported on the server. Per user, run keeps
 * fetching until the server reports no more data. breakOperation is checked before each user and
 * each fetch, so a shutdown request or lost database connection aborts the whole run and stops the
 * engine.
 */
package com.garrevex.olfi.modules.timer.android.engine;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.ConnectionUtil;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.hourtracking.shared.Hour;
import com.garrevex.olfi.modules.timer.android.AndroidHoursSyncUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;

import java.io.IOException;
import java.util.ArrayList;

public class AndroidHoursDataEngineExecutor implements EngineExecutor {
	private Engine engine;
	/**
	 * Set by shutdownNow and read only in breakOperation, so an import in progress stops at its
	 * next check, not at once.
	 */
	private boolean shutDown = false;
	private final DBService timerDb = new DBService<>(timerObject.class);
	private final DatabaseService<hodeObject> hodeDb = new DatabaseServiceImplementation<>(
			hodeObject.class);
	private final DatabaseServiceImplementation<lonnsartObject> artDb = new DatabaseServiceImplementation<>(
			lonnsartObject.class);
	private boolean running = false;

	@Override
	public void setEngine(Engine engine) {
		this.engine = engine;
	}

	@Override
	public void shutdownNow() {
		shutDown = true;
	} 

	@Override
	public synchronized void run() {
		// Collects a log of the hours read from the server.
		StringBuilder log = new StringBuilder();

		try {
			running = true;

			breakOperation();

			boolean hoursImported = false;

			String organizationNumber;
			try {
				organizationNumber = AndroidHoursUtil.getOrganization();
			} catch (NotFoundException e) {
				stopUnexpected("Organisasjonsnummer er ikke satt opp");
				return;
			}

			String password;
			try {
				password = AndroidHoursUtil.getOrganizationPassword();
			} catch (NotFoundException e) {
				stopUnexpected("Organisasjonspassord er ikke satt opp");
				return;
			}

			ArrayList<selgerObject> selgere = AndroidHoursUtil.getAndroidUsers();

			for (selgerObject selger : selgere) 
			{	
				breakOperation();
				//Loops and get hours for a single user.
				int hours = 0;
				while (true) {
					breakOperation();
					// Gets the next element in line from the android database
					// connection.
					try 
					{
						// Each call yields the next pending hour for this user; the catch blocks
						// below decide whether to retry, stop or move to the next user.
						Hour hour = AndroidHoursSyncUtil.getSynchedHour(selger,organizationNumber, password);
						hours++;
						// one is both stored on local database and tagged inn remote database.
						timerObject nyTimer = AndroidHoursUtil.translateHourToTimer(hour, log, selger);

						try 
						{
							AndroidHoursSyncUtil.tagHourAsImported(selger,hour.getHourID(), organizationNumber, password);

							// Set only after an hour is both stored locally and tagged remotely,
							// so the summary alert appears only when at least one hour was fully
							// imported.
							hoursImported = true;

						}
						catch (IOException e) 
						{
							// The hour could not be tagged remotely, so the local copy is removed.
							hours--;
							// The hour was not tagged remotely, so its local copy is deleted by
							// key; the loop then waits one second and fetches again.
							timerDb.slett(nyTimer.getDbkey() );
							Thread.sleep(1000);
						} catch (AndroidHoursSyncUtil.SyncException e) 
						{
							// The hour could not be tagged remotely, so the local copy is removed.
							hours--;
							timerDb.slett(nyTimer.getDbkey() );
							
							Thread.sleep(1000);
						}
						continue;
					}
					// Network connection interrupted, retry after a pause
					catch (IOException e) 
					{
						System.out.println("server down");
						// No retry limit applies here; the breakOperation check at the top of the
						// loop ends it on shutdown or lost database connection.
						Thread.sleep(2000);
						continue;
					} catch (AndroidHoursSyncUtil.SyncException e) 
					{
						// Code 504 falls out of the catch to the break below, ending this user
						// like NoDataException does; any other code stops the engine, shows the
						// error and continues the loop.
						if (e.getErrorCode() == 504)
						{
							System.out.println("ingen synk data");
						}
						else
						{
							System.out.println("feil: " + e.getErrorText());
							stopUnexpected(e.getErrorText(), e);
							continue;
						}

					}

					// The server returns that there are no more data. This
					// means stop the operation.
					catch (AndroidHoursSyncUtil.NoDataException e) 
					{
						System.out.println("ingen data");
					} 
					System.out.println("LOG: " + log.toString() );
					break;
				}

			}

			if (hoursImported) {
				AlertHandler.showMessage("Timeliste innhenting","Det ble hentet inn timer fra android : "+log.toString());
			}
		} catch (InterruptedException e) {
			// Reached from breakOperation or an interrupted sleep; the engine is stopped and the
			// run ends without the summary alert.
			engine.stop();

			e.equals(e);

			return;
		} finally {
			running = false;
		}
	}

	private void stopUnexpected(String message) {
		running = false;
		engine.stop();
		AlertHandler.showError("Feil i android timesynk", message,
				GarrevexIcons.getIcon("images/16/android_hours.png"), false);
	}

	private void stopUnexpected(String message, Exception e) {
		running = false;
		engine.stop();
		AlertHandler.showError("Feil i android timesynk", message, e,
				GarrevexIcons.getIcon("images/16/android_hours.png"), false);
	}

	public void breakOperation() throws InterruptedException {
		// Shutdown is tested first, so it is reported as SHUT DOWN NOW even if the database is
		// also down, and checkDbConnection is skipped by short-circuit evaluation.
		if ((shutDown == true) || (ConnectionUtil.checkDbConnection() == false)) {
			throw new InterruptedException((shutDown == true) ? "SHUT DOWN NOW"
					: "No database connection");
		}
	}

	@Override
	public boolean isRunning() {
		return running;
	}

}
