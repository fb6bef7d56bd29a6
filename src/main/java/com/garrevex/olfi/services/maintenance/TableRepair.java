/*
 * On each login it starts a background thread that skips cloud installations, reads table status
 * from the database, and collects every non-view table whose engine is reported empty. If any are
 * found, an error dialog naming them is shown on the Swing event thread. Failures are only
 * printed, and no dialog appears then.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

public class TableRepair implements LogListener {

	@Override
	public void loggedIn(LogEvent event) {
		// Running on its own thread keeps the login from waiting on the status query.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (Workbench.isCloud()) {
					return;
				}
				try {
					List<String> crashedTables = new ArrayList<String>();
					// try-with-resources closes the jData handle before any dialog is shown.
					try (jData sql = new jData()) {
						// Views report no engine in SHOW TABLE STATUS and carry the comment VIEW,
						// so excluding them keeps views from being flagged as crashed.
						sql.query("SHOW TABLE STATUS where COMMENT <> 'VIEW'");
						// An empty result makes gotoFirst false, so no table is added and no
						// dialog appears.
						if (sql.gotoFirst()) {
							do {
								/* A table without an engine is reported as crashed */
								String engine = sql.getPropertyString("Engine");
								if (engine == null || engine.isEmpty()) {
									crashedTables.add(sql.getPropertyString("Name"));
								}
							} while (sql.gotoNext());
						}
					}
					if (!crashedTables.isEmpty()) {
						// The dialog is built through invokeLater because Swing components must be
						// created on the event thread, not on this worker thread.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								MessageBox.createErrorMessageBox("Databaseproblem", "Vi har oppdaget at databasetabellen(e): " + Arrays.toString(crashedTables.toArray()) + " har problemer.\n\n" + "Ta øyeblikkelig handling for å rette opp i problemet, og ikke bruk garrevex aktivt frem til problemet er fikset.\n\n" + "For hjelp til å løse problemet kontakt din forhandler")
										.showDialog();

							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void loggedOff(LogEvent event) {

	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

	}

	@Override
	public void logOffStarted(LogEvent event) {

	}

}
