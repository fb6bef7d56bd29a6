/*
 * Pushes hour source data from the local repository to the sync server for a given list of sales
 * persons. For each person, the repository decides whether a sync is needed. If it is, the
 * credentials are read, the user's data is assembled, cleaned and sent, and the user is tagged as
 * synced. Users without payment arts are not sent but are still tagged and listed in a separate
 * report. The end of run merges both reports into the completion message.
 */
package com.garrevex.olfi.modules.timer.android.runnables;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.hourtracking.shared.HourSourceData;
import com.garrevex.hourtracking.shared.User;
import com.garrevex.olfi.modules.timer.android.AndroidHourDataRepository;
import com.garrevex.olfi.modules.timer.android.AndroidHoursSyncUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursSyncUtil.SyncException;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;

import java.io.IOException;
import java.util.List;

public class SyncSpecificDataRunnable extends ProgressRunnable {
	private final List<selgerObject> salesPersonsToSync;

	public SyncSpecificDataRunnable(List<selgerObject> salesPersonsToSync,
			ProgressWorker... worker) {
		super(worker);

		this.salesPersonsToSync = salesPersonsToSync;
	}

	@Override
	public void run() {
		StringBuilder report = new StringBuilder();
		StringBuilder noPaymentArtReport = new StringBuilder();
		
		// Checked once before any user is handled. On failure the run ends with no completion
		// message.
		if (!AndroidHoursUtil.isAndroidReady()) {
			// Abort!!
			addErrorMessage("Du har ikke klargjort timeliste grunnoppsettet for bruk");
			return;
		}
		
		setProgressText("Henter inn brukerinformasjon");

		AndroidHourDataRepository repo = AndroidHourDataRepository
				.getInstance();
		// Labelled so handlers inside the try can skip to the next user or end the whole loop.
		SELGERL: for (selgerObject garrevexUser : salesPersonsToSync) {
			setProgressText("Sjekker bruker " + garrevexUser.getBrukernavn()
					+ " - " + garrevexUser.getNavn() + " for endringer");
			User user = new User();
			AndroidHoursUtil.translateGarrevexUserToUser(user, garrevexUser);

			if (repo.isUserRequiringSync(user)) {
				setProgressText("Klargjør datagrunnlaget til "
						+ garrevexUser.getBrukernavn() + " - "
						+ garrevexUser.getNavn());

				String password = null, organization = null;
				try {
					// Credentials are read again for every user that needs sync. A missing
					// password returns at once and skips the completion message. A missing
					// organisation number breaks the loop, so the report so far is still shown.
					try {
						password = AndroidHoursUtil
								.getOrganizationPassword();
					} catch (NotFoundException ex) {
						addErrorMessage("Du har ikke satt passord for synk");
						report.append("Avbryter etter feil på grunndata");
						return;
					}
					
					try {
						organization = AndroidHoursUtil.getOrganization();
					} catch (NotFoundException ex) {
						addErrorMessage("Du har ikke satt organisasjonsnummer for synk");
						report.append("Avbryter etter feil på grunndata");
						break SELGERL;
					}

					HourSourceData data = repo
							.getHourSourceDataForUser(user);
					
					// Such users are tagged as synced by Android ID, so they are not flagged again
					// next run, and their data is never sent.
					if (data.getPaymentArts().isEmpty()) {
						// Not set up. Must be corrected before this can be set up in android
						if (noPaymentArtReport.length() == 0) {
							noPaymentArtReport.append("Følgende brukere har har ikke valgt ut noen lønnsart i android timeliste systemet.\r\n");
							noPaymentArtReport.append("Dette er påkrevet, og brukerene ble derfor ikke synkronisert\r\n\r\n");
							noPaymentArtReport.append("For å velge lønnsart kan velges enten via 'Ordre-Lønnsart(grunndata)->Android ikonet', eller fra 'Fil->innstillinger->Timer->Android->Brukerkontroll'\r\n\r\n");
						}
						
						noPaymentArtReport.append("\t").append(user.getId()).append(" - ").append(user.getName()).append("\r\n");
						
						// Also tag the user as done, so we dont spam the system with reports...
						AndroidHourDataRepository.getInstance().tagUserAsSynced(user.getUserAndroidID());
						
						
						continue SELGERL;
					}
					
					data.setFirstDimensionName(AndroidHoursUtil
							.getDimensionOneName());
					data.setSecondDimensionName(AndroidHoursUtil
							.getDimensionTwoName());
					data.setUser(user);
					
					// Cleaning runs after the dimension names and user are set, just before
					// sending.
					AndroidHoursUtil.cleanAndroidHourData(data);

					setProgressText("Sender datagrunnlaget til "
							+ garrevexUser.getBrukernavn() + " - "
							+ garrevexUser.getNavn());

					// Write the hours and all its data
					AndroidHoursSyncUtil.syncHourData(data, garrevexUser,
							organization, password);
					
					// The report line and the synced tag follow a successful send only. A send
					// that throws leaves the user flagged for the next run.
					report.append("  bruker ").append(garrevexUser.getSelgerid()).append(" - ").append(garrevexUser.getNavn()).append("\r\n");

					// We're done.
					repo.tagUserAsSynced(user);
					
					setProgressText("Ferdig med "
							+ garrevexUser.getBrukernavn() + " - "
							+ garrevexUser.getNavn());
				} catch (IOException ex) {
					// After the retry prompt the loop moves on to the next user, and this user
					// stays untagged.
					addTryAgainErrorMessage(
							"Det oppstod en nettverksfeil. Ønsker du å prøve igjen?",
							ex);
				} catch (SyncException ex) {
					// Figure out what to do...
					addContinueErrorMessage("Det oppstod en feil under synking av bruker "+user.getId()+" - "+user.getName()+".\n\nØnsker du å fortsette med neste bruker?");

					// Ending here still produces the completion message from what was synced so
					// far.
					if (isStop())
						break SELGERL;
				}
				
			} else {
				setProgressText("Ingen endringer");
			}
		}
		
		// For example, two synced users plus one without payment arts give the two user lines, a
		// dashed separator, then the payment-art notice.
		if (noPaymentArtReport.length() > 0) {
			if (report.length() > 0) {
				addCompletionMessage(report.toString()+"\r\n-----------------------\r\n"+noPaymentArtReport.toString());
			} else {
				addCompletionMessage(noPaymentArtReport.toString());
			}
		} else {
			addCompletionMessage(report.toString());
		}
	}

}
