/*
 * Sets up the dashboard with the id purreDashboardHolder. The constructor registers eight gadgets
 * with the inherited gadget manager, and three of them receive the PurreMainPanel. On the first
 * run only, a background thread waits a second. Then, on the Swing event thread, it sets three
 * columns, places six of the gadgets on the active dashboard and records a config flag so this
 * layout is not applied again.
 */
package com.garrevex.olfi.modules.purre;

import com.jidesoft.dashboard.Dashboard;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.olfi.modules.purre.gadgets.averagedays.AverageDaysGadget;
import com.garrevex.olfi.modules.purre.gadgets.chart.PurreChartGadget;
import com.garrevex.olfi.modules.purre.gadgets.outstanding.PurreOutstandingGadget;
import com.garrevex.olfi.modules.purre.gadgets.payers.bestpayers.BestPayersGadget;
import com.garrevex.olfi.modules.purre.gadgets.payers.blocked.BlockedPostsGadget;
import com.garrevex.olfi.modules.purre.gadgets.payers.worstpayers.WorstPayersGadget;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class PurreDashboardHolder extends DashboardController {

	public static final String DASHBOARD_ID = "purreDashboardHolder";

	public PurreDashboardHolder(PurreMainPanel controller) {
		super(DASHBOARD_ID);
		addGadgets(controller);
	}

	private void addGadgets(PurreMainPanel controller) {

		AverageDaysGadget averageDays = new AverageDaysGadget();
		getGadgetManager().addGadget(averageDays);

		PurreOutstandingGadget outstanding = new PurreOutstandingGadget();
		getGadgetManager().addGadget(outstanding);

		BestPayersGadget best = new BestPayersGadget(controller);
		getGadgetManager().addGadget(best);

		WorstPayersGadget worst = new WorstPayersGadget(controller);
		getGadgetManager().addGadget(worst);

		BlockedPostsGadget blocked = new BlockedPostsGadget(controller);
		getGadgetManager().addGadget(blocked);

		PurreChartGadget chart = new PurreChartGadget();
		getGadgetManager().addGadget(chart);

		// The two note gadgets are registered but not placed by the first-run layout; they differ
		// in their id and boolean flag.
		getGadgetManager().addGadget(NoteGadgetComponent.createGadget("purrePrivateNote", true));

		getGadgetManager().addGadget(NoteGadgetComponent.createGadget("purrePublicNote", false));

		// First run only: lay out the default gadgets once and remember that it was done
		if (!Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "purreDashboardInit1", "purre"))) {
			new Thread(new Runnable() {
				public void run() {

					try {
						//Wait a bit before the initial layout
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						// An interrupt is only logged; the layout still goes ahead.
						Logger.getLogger(PurreDashboardHolder.class.getName()).log(Level.SEVERE, null, ex);
					}

					// Dashboard changes are handed to the Swing event thread, since this code runs
					// on a plain thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							setColumnCount(3);
							Dashboard activeDashboard = getActiveDashboard();

							// The local gadget variables are captured by these anonymous classes,
							// so they must stay effectively final.
							getGadgetManager().showGadget(blocked, activeDashboard, 0, 0);
							getGadgetManager().showGadget(averageDays, activeDashboard, 0, 1);
							getGadgetManager().showGadget(outstanding, activeDashboard, 0, 2);

							getGadgetManager().showGadget(chart, activeDashboard, 1, 0);

							getGadgetManager().showGadget(best, activeDashboard, 1, 2);
							getGadgetManager().showGadget(worst, activeDashboard, 1, 3);

							// The flag is written only after the layout has run; if the program
							// ends during the delay, the next start repeats the layout.
							ConfigManager.getPropertyStore().putValue(true, false, "purreDashboardInit1", Boolean.toString(true), "purre");

						}
					});
				}
			}).start();
		}

	}
}
