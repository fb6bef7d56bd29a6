/*
 * Alerts the user at login about shipment jobs waiting in the outbox. A singleton LogListener's
 * loggedIn hook calls checkForJobs, which works only after claiming the RunAutoJobsQueue resource
 * under a random lock id. It splits outbox rows into autosend jobs grouped by creator and manual
 * jobs, then shows a modal dialog with buttons to run the current user's or everyone's autosend
 * jobs. The lock is released after the dialog closes, and only then does a message about manual
 * jobs follow.
 */
package com.garrevex.olfi.modules.export.forsendelse.modules;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.RunAutoJobsQueue;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentRow;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentTableBuilder;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class LoginShipmentJobAlerter implements LogListener {

	public static void checkForJobs() {
		// A new random id per call identifies this claim, so the same id releases it in the
		// finally block.
		String lockId = UUID.randomUUID().toString();

		ResourceLockerUtil.DefaultLockMaintainer maintainer = new ResourceLockerUtil.DefaultLockMaintainer() {

			@Override
			public void lockLostUnexpectedly() {
			}

			@Override
			public void lockLostGracefully() {
			}
		};

		// If the claim fails, nothing happens at all: no dialog and no manual-job message.
		if (RunAutoJobsQueue.claimResource(lockId, maintainer)) {
			// Declared outside the try so the manual-job count is still readable after the lock is
			// released.
			List<JobWrapper> nonAutoJobs = new ArrayList<>();
			try {

			List<ShipmentRow> createShipmentRows =
					ShipmentTableBuilder.createShipmentRows("/garrevexRoot/forsendelse/outbox");

			final SetMap<String, JobWrapper> autoJobsForUser = new SetMap<>();

			// A row whose wrapper cannot be read is logged and goes into neither collection, but
			// it still counts in createShipmentRows.size(), which the comparisons below use.
			for (ShipmentRow r : createShipmentRows) {
				try {
					JobWrapper jobWrapper = JobDispatcher.getJobWrapper(r);
					if (jobWrapper.getJob().getPublisher().isAutosend()) {
						// Keyed by the row's creator, so each user's set holds only the autosend
						// jobs that user created.
						autoJobsForUser.add(r.getCreatedby(), jobWrapper);
					} else {
						nonAutoJobs.add(jobWrapper);
					}
				} catch (Exception ex) {
					Logger.getLogger(LoginShipmentJobAlerter.class.getName()).log(Level.SEVERE,
							null, ex);
				}
			}

			StringBuilder stringBuilder = new StringBuilder();

			final String myUserId = Workbench.getUser().getSelgerid();
			Set<JobWrapper> myJobs = autoJobsForUser.get(myUserId);
			stringBuilder.append("Følgende autoforsendelser for bruker(e) er ikke kjørt:\n\n");
			if (!myJobs.isEmpty()) {
				stringBuilder.append("Meg: ").append(myJobs.size()).append(" jobber\n\n");
			}

			// Lists every other creator with seller name and count; the current user appears above
			// as "Meg".
			for (String s : autoJobsForUser.keySet()) {
				if (s.equals(myUserId)) {
					continue;
				}

				Set<JobWrapper> get = autoJobsForUser.get(s);
				stringBuilder.append(s).append(" - ").append(RecordNameUtil.getSelgerNavn(s))
						.append(": ").append(get.size()).append(" jobber\n");
			}

			// The dialog appears only when rows outnumber manual jobs; with 5 rows and 2 manual
			// jobs, the title reads 3 jobs waiting.
			if (createShipmentRows.size() > nonAutoJobs.size()) {

				final StandardDialog standardDialog =
						new StandardDialog("Autoforsendelse venter", (createShipmentRows.size() - nonAutoJobs.size()) + " jobber venter!",
								GarrevexIcons.getIcon("images/32/question.png"));

				MultilineLabel multilineLabel = new MultilineLabel(stringBuilder.toString());
				multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
				standardDialog.setView(multilineLabel);

				// Offered only when the current user has autosend jobs; they run without locking
				// because this method still holds the lock, and the dialog is disposed on the
				// Swing thread.
				if (!myJobs.isEmpty()) {
					standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Kjør mine jobber",
							GarrevexIcons.getIcon("images/16/check.png")) {

						@Override
						public ProgressRunnable getProgressRunnable(
								final ZProgressDialog progressDialog) {
							return new ProgressRunnable(new ProgressWorker[] {progressDialog}) {

								@Override
								public void run() {
									setProgressText("Kjører forsendelsesjobber");
									RunAutoJobsQueue.executeJobsWithoutLocking(new ArrayList<>(myJobs));
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											standardDialog.dispose();
										}
									});

								}
							};
						}
					});
				}

				// Offered when rows exceed manual jobs plus mine: with 5 rows, 1 manual and 2 of
				// mine, 5 > 3 shows this button.
				if (createShipmentRows.size() > nonAutoJobs.size() + myJobs.size()) {
					standardDialog.addAffirmativeButton(new AbstractSimpleProgressAction("Kjør alle jobber",
							GarrevexIcons.getIcon("images/16/check_blue.png")) {

						@Override
						public ProgressRunnable getProgressRunnable(
								final ZProgressDialog progressDialog) {
							return new ProgressRunnable(new ProgressWorker[] {progressDialog}) {

								@Override
								public void run() {

									// Every creator's set runs in turn, the current user's
									// included, with progress text naming each user.
									for (String s : autoJobsForUser.keySet()) {
										Set<JobWrapper> get = autoJobsForUser.get(s);
										setProgressText("Kjører forsendelsesjobber for bruker: " + s);
										RunAutoJobsQueue.executeJobsWithoutLocking(new ArrayList<>(get));
										SwingUtilities.invokeLater(new Runnable() {
											@Override
											public void run() {
												standardDialog.dispose();
											}
										});
									}

								}
							};
						}
					});
				}

				standardDialog.addDefaultAbortButton("Ikke kjør nå");

				standardDialog.showDialogInCenter();
			}

			} finally {
			// The lock is released only after the modal dialog closes, so jobs run from the dialog
			// while it is still held; it is released as well when anything above throws.
			maintainer.setDocumentActive(false);
			RunAutoJobsQueue.releaseResource(lockId);
			}

			// Shown after the finally block, so this prompt no longer holds the resource.
			if (!nonAutoJobs.isEmpty()) {
				MessageBox.createMessageBox("Forsendelsesjobber", "Det ligger " + nonAutoJobs.size() + " ikke utførte manuelle forsendelsesjobber i utboksen").showDialog();
			}

		}
	}

	/**
	 * getInstance triggers this nested class's initialization, which creates INSTANCE once on
	 * first use.
	 */
	private static class SingletonHolder {

		private static final LoginShipmentJobAlerter INSTANCE = new LoginShipmentJobAlerter();
	}

	public static LoginShipmentJobAlerter getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private LoginShipmentJobAlerter() {
	}

	@Override
	public void loggedIn(LogEvent event) {
		// Don't run, in developer mode
		if (Workbench.isDeveloperMode()) {
			return;
		}

		// The user setting gates the check at login only; checkForJobs itself does not read it.
		if (UserGeneralSettingsController.isAlertAboutShipmentJobs()) {
			checkForJobs();
		}
	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
	}

	@Override
	public void logOffStarted(LogEvent event) {
	}

	@Override
	public void loggedOff(LogEvent event) {
	}
}
