/*
 * Schedules a daily application exit at a set time, with a warning dialog 30 minutes before it.
 * scheduleDefaultShutdown reads the time from system properties and calls scheduleShutdown, which
 * registers two fixed-rate tasks with a 24-hour period on the shared scheduler. The warning task
 * opens a dialog on the Swing thread that can exit at once or clear the static shutdown flag. The
 * exit task reads that flag: it exits if the flag is set and otherwise resets it, so declining
 * skips only one day's exit.
 */
package com.garrevex.olfi.services.shutdown;

import com.garrevex.core.Workbench;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardFrame;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.services.loginscheduler.SystemScheduler;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class AutoshutdownHelper {

	/**
	 * Shared between the warning dialog and the exit task; true means the next exit goes ahead.
	 */
	private static boolean shutdown = true;
	private static final int ALERT_BEFORE_SHUTDOWN_MINUTES = 30;

	public static void scheduleShutdown(int hh, int mm, int ss) {
		System.out.println("scheduleShutdown " + hh + ":" + mm + ":" + ss);
		// shutdown at specified time
		LocalDateTime localNow = LocalDateTime.now();
		// Targets less than two hours away move to the next day, e.g. at 20:00 a 03:00 target lies
		// before 22:00 and becomes tomorrow 03:00, giving a shutdown delay of 25200 s and a
		// warning delay of 23400 s.
		LocalDateTime firstPossibleAlertTime = localNow.plusHours(2);

		// hh must be 0 to 23 and mm and ss 0 to 59, since withHour, withMinute and withSecond
		// throw DateTimeException otherwise.
		LocalDateTime temp = localNow.withHour(hh).withMinute(mm).withSecond(ss);

		if (temp.compareTo(firstPossibleAlertTime) < 0) { // tiden er allerede passert (eller det er mindre enn 2 timer til)
			temp = temp.plusDays(1);
		}

		final LocalDateTime atSpecificTime = temp;
		LocalDateTime alertTime = atSpecificTime.minusMinutes(ALERT_BEFORE_SHUTDOWN_MINUTES);

		Duration alertDuration = Duration.between(localNow, alertTime);
		long alertDelay = alertDuration.getSeconds();

		Duration shutdownDuration = Duration.between(localNow, atSpecificTime);
		long shutdownDelay = shutdownDuration.getSeconds();

		// Repeats every 86400 seconds starting at alertDelay; the dialog is built inside
		// invokeLater because this runs on a scheduler thread.
		SystemScheduler.getScheduler().scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						final StandardFrame dialog = new StandardFrame("Automatisk avslutting", null, GarrevexIcons.getIcon("images/logos/logo_32x32.png"));

						Instant toInstant = atSpecificTime.atZone(ZoneId.systemDefault()).toInstant();
						Date from = Date.from(toInstant);
						JLabel jLabel = new JLabel("Garrevex blir lukket " + new SimpleDateFormat("dd.MM.yyyy HH:mm").format(from) + "!");
						jLabel.setIcon(GarrevexIcons.getIcon("images/32/warning.png"));
						jLabel.setBorder(new EmptyBorder(30, 30, 30, 30));

						dialog.setView(jLabel);
						dialog.addCancelButton(new AbstractCancelAction("Ikke lukk") {

							@Override
							public void actionPerformed(ActionEvent e) {
								// Skips only the next exit; the exit task sets the flag back to
								// true afterwards.
								shutdown = false; // prøver å unngå å bli lukket
								dialog.dispose();
							}

						});
						dialog.addCancelButton(new AbstractOkAction("Lukk nå") {

							@Override
							public void actionPerformed(ActionEvent e) {
								System.out.println("goodbye!");
								FrameworkFeatureManager.getFrameworkFeatures().exitSystem();
							}

						});
						dialog.pack();
						dialog.pack();
						dialog.setCloseOnLogout(false); // skal ikke lukkes ved logout

						Frame mainFrame = Workbench.getMainFrame();
						// Places the dialog in the bottom-right corner of the main frame.
						dialog.setLocation(mainFrame.getX() + mainFrame.getWidth() - dialog.getWidth(), mainFrame.getY() + mainFrame.getHeight() - dialog.getHeight());
						dialog.showDialog();

					}
				});

			}
		}, alertDelay, 24 * 60 * 60, TimeUnit.SECONDS);

		SystemScheduler.getScheduler().scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				// Runs 30 minutes after each warning; a cleared flag skips this day and is reset,
				// so the following day exits unless declined again.
				if (shutdown) {
					System.out.println("good bye!");
					FrameworkFeatureManager.getFrameworkFeatures().exitSystem();
					return;
				}
				System.out.println("shutdown delayed for 24 hours!");
				shutdown = true; // reset for next scheduled shutdown.
			}

		}, shutdownDelay, 24 * 60 * 60, TimeUnit.SECONDS);

		System.out.println("skal gi varsel om shutdown om: " + alertDelay + " sekunder");
		System.out.println("skal shutdowne om: " + shutdownDelay + " sekunder");
	}

	public static void scheduleDefaultShutdown() {
		// A missing shutdownHH means 03:00, and a negative or non-numeric one disables the exit;
		// shutdownMM falls back to 0 when missing, negative or non-numeric, and seconds are always
		// 0.
		String shutdownHH = System.getProperty("shutdownHH");
		System.out.println("shutdownHH=" + shutdownHH);
		if (shutdownHH != null) {
			try {
				int hh = Integer.parseInt(shutdownHH);
				if (hh < 0) {
					System.out.println("Autoshutdown disabled");
					return;
				}

				String shutdownMM = System.getProperty("shutdownMM");
				if (shutdownMM != null) {
					try {
						int mm = Integer.parseInt(shutdownMM);
						if (mm < 0) {
							System.out.println("shutdownMM is less than 0, using 00");
							mm = 0;
						}
						scheduleShutdown(hh, mm, 0);
					} catch (NumberFormatException ex) {
						System.out.println("shutdownMM is not a number, using 00");
						scheduleShutdown(hh, 0, 0);
					}

				} else {
					scheduleShutdown(hh, 0, 0);
				}

			} catch (NumberFormatException ex) {
				System.out.println("shutdownHH is not a number, Autoshutdown disabled");
			}
		} else {
			System.out.println("using autoshutdown default 03:00");
			scheduleShutdown(3, 0, 0);
		}
	}
}
