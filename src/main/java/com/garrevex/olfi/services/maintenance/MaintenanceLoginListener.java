/*
 * Runs a background pass that refreshes customers from the BRREG registers. start replaces any
 * running pass with a new MaintenanceRunnable on its own thread. stop, also called on logoff, sets
 * the runnable's stop flag and interrupts the thread. The runnable first collects customers that
 * have a valid organization number and no rep_props row of the brreg maintenance type, closes that
 * query, then hands each pair to a MaintenanceUpdater.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.components.inputverifiers.OrganizationNumberInputVerifier;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceLoginListener implements LogListener {

	private Thread runningThread = null;
	private MaintenanceRunnable runningRunnable = null;
	/**
	 * The lock is static, so start and stop are serialized across all instances. start calls stop
	 * while holding it, which Java's reentrant monitors allow.
	 */
	private static final Object lock = new Object();

	@Override
	public void loggedIn(LogEvent event) {
	}

	/**
	 * starts the autoupdate
	 */
	public void start() {
		synchronized (lock) {
			stop();
			MaintenanceRunnable r = new MaintenanceRunnable();
			// A runnable made with the no-argument constructor has no progress runnable, so this
			// pass logs to the console and pauses between customers.
			runningThread = new Thread(r);
			runningThread.start();
			runningRunnable = r;
		}
	}

	/**
	 * stops the autoupdate if it is started
	 */
	public void stop() {
		synchronized (lock) {
			Thread t = runningThread;
			MaintenanceRunnable r = runningRunnable;
			if (r != null) {
				r.setStop(true);
			}
			if (t != null) {
				t.interrupt();
			}
		}
	}

	@Override
	public void loggedOff(LogEvent event) {
		stop();
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}

	@Override
	public void logOffStarted(LogEvent event) {
		stop();
	}

	public static class MaintenanceRunnable implements Runnable {

		private boolean stop = false;
		private MaintenanceUpdater updater = new MaintenanceUpdater();
		private ProgressRunnable progressRunnable = null;

		public MaintenanceRunnable() {
		}

		public MaintenanceRunnable(ProgressRunnable progressRunnable) {
			this.progressRunnable = progressRunnable;
		}

		public boolean isStop() {
			return stop;
		}

		public void setStop(boolean stop) {
			this.stop = stop;
		}

		@Override
		public void run() {
			try {
				jData sql = new jData();
				List<Pair<Integer, String>> newCustomers = new ArrayList<>();
				try {
					if(progressRunnable != null) {
						progressRunnable.setProgressText("Henter inn nye kunder");
					}
					sql.query("select distinct kundeid, ORGNR from kunde where orgnr is not null and kunde.KUNDEID not in (select distinct node_id from rep_props where prop_type_id = '/ziriuspropsmaint:kunde:brreg')");
					if (sql.gotoFirst()) {
						do {
							// Returning here still runs the finally block, so the query is closed.
							if (stop) {
								return;
							}
							// Non-digits are stripped before validation, e.g. "987 654 321"
							// becomes "987654321"; numbers that fail validation are skipped.
							String propertyString = sql.getPropertyString("ORGNR").replaceAll("[^0-9]", "");
							if(OrganizationNumberInputVerifier.isValid(false, propertyString)) {
								newCustomers.add(new Pair<>(sql.getPropertyint("kundeid"), sql.getPropertyString("ORGNR").replaceAll("[^0-9]", "")));
							}
						} while (sql.gotoNext());
					}
				} finally {
					// The query is closed before the lookups start, so it is not held open while
					// each customer is updated.
					sql.close();
				}
				for (Pair<Integer, String> i : newCustomers) {
					if(stop) {
						return;
					}
					try {
						if(progressRunnable != null) {
							progressRunnable.setProgressText("Oppdaterer kunde: "+i.getFirst() + " ("+i.getSecond()+") fra brønnøysundregisterene");
							progressRunnable.setProgressText(null);
						} else {
							System.out.println("Oppdaterer kunde: "+i.getFirst() + " ("+i.getSecond()+") fra brønnøysundregisterene");
							// Sleep is the only call in this try that throws InterruptedException,
							// so an interrupt from stop ends the loop here. In the
							// progress-runnable branch only the stop flag is checked.
							Thread.sleep((long) (Math.random()*500));
						}
						updater.updateCustomerFromBRREG(i.getFirst(), i.getSecond());
					} catch (InterruptedException e) {
						stop = true;
						return;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
