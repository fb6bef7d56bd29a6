/*
 * Runs a one-time recalculation of project cost on client login, guarded by a flag in the
 * configuration property store. On a server instance the login handler returns at once. Otherwise
 * it reads the flag with a default of false, sets it to true, and only then recalculates every
 * project that has sections. Each project becomes its own task in a progress dialog, and the other
 * login callbacks do nothing.
 */
package com.garrevex.olfi.modules.project.repair;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rekalkulerer all prosjektkost hvis dette ikke har skjedd før
 * 
 */
public class ProjectCostFeb2013LoginListener implements LogListener {

	/**
	 * {@inheritDoc}
	 */
	public void loggedIn(LogEvent event) {
		if (Workbench.isServer()) {
			return;
		}
		String valueNotNull = ConfigManager.getPropertyStore().getValueNotNull(
				false, false, "ProjectCostFeb2013Repaired", "project", "false");

		// The flag is written before the recalculation starts, so a run that fails or is
		// interrupted is not repeated at the next login.
		if (!Boolean.parseBoolean(valueNotNull)) {
			ConfigManager.getPropertyStore().putValue(false, false,
					"ProjectCostFeb2013Repaired", "true", "project");

			calculateAllProjectCosts();
		}

	}

	/**
	 * Rekalkulerer kost for alle prosjekter som har avsnitt, med fremdriftsdialog.
	 */
	public static void calculateAllProjectCosts() {
		jData sql = new jData();
		try {
			sql.query("select distinct prosjektid from avsnitt");
			List<String> projects = new ArrayList<String>();
			// Project ids are collected first, and with no rows in avsnitt no dialog is created.
			// The maximum progress equals the number of ids, with one task per id.
			if (sql.gotoFirst()) {
				do {
					String projectId = sql.getPropertyString("prosjektid");
					projects.add(projectId);
				} while (sql.gotoNext());

				ZProgressDialog createProgressBar = MessageBox
						.createProgressBar("Kalkulerer prosjektkost - Ikke skru av maskinen");
				createProgressBar.setIndeterminate(false);
				createProgressBar.setMaximumProgress(projects.size());

				for (final String s : projects) {
					createProgressBar.addTask(new ProgressRunnable(
							new ProgressWorker[] { createProgressBar }) {

						@Override
						public void run() {
							setProgressText("Kalkulerer prosjekt '" + s + "'");
							ProjectRepairUtil.calculateProjectCost(s);
						}
					});
				}
				createProgressBar.showDialog();
			}
		} finally {
			sql.close();
		}

	}

	/**
	 * {@inheritDoc}
	 */
	public void loggedOff(LogEvent event) {

	}

	/**
	 * {@inheritDoc}
	 */
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

	}

	/**
	 * {@inheritDoc}
	 */
	public void logOffStarted(LogEvent event) {

	}

}
