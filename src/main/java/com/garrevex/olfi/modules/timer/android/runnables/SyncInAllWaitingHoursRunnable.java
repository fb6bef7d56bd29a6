/*
 * Pulls pending hour entries from the sync server for every Android user and stores them locally.
 * It builds a text log that becomes the completion message. For each user it keeps fetching one
 * hour, turns it into a local timer record and tags it as imported on the server, until a
 * NoDataException ends that user's loop. If tagging fails, the local record is deleted. Network
 * and server errors prompt to continue, and the run returns if isStop is then true.
 */
package com.garrevex.olfi.modules.timer.android.runnables;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.hourtracking.shared.Hour;
import com.garrevex.olfi.modules.timer.android.AndroidHoursSyncUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursSyncUtil.NoDataException;
import com.garrevex.olfi.modules.timer.android.AndroidHoursSyncUtil.SyncException;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;

import java.io.IOException;
import java.util.ArrayList;

public class SyncInAllWaitingHoursRunnable extends ProgressRunnable {
	
	/**
	 * Kept across runs of the same instance. It is cleared only after both credentials are found.
	 */
	private final StringBuilder log = new StringBuilder(1000);
	
	public SyncInAllWaitingHoursRunnable(ProgressWorker... worker) {
		super(worker);
	}

	@Override
	public void run() {
		// Need to sync in all users.
		String organizationNumber;
		try {
			organizationNumber = AndroidHoursUtil.getOrganization();
		} catch (NotFoundException ex) {
			addErrorMessage("Fant ikke organisasjonsnummer!");
			return;
		}
		String password;
		try {
			password = AndroidHoursUtil.getOrganizationPassword();
		} catch (NotFoundException ex) {
			addErrorMessage("Fant ikke organisasjonspassord!");
			return;
		}
		
		log.setLength(0);
		
		ArrayList<selgerObject> selgere = AndroidHoursUtil.getAndroidUsers();
		// One progress step per user, advanced at the top of each iteration whatever happens for
		// that user.
		setMaximumProgress(selgere.size());
		for (selgerObject selger : selgere) {
			addProgress();
			
			boolean logMessageAdded = false;
			
			setProgressText("Laster ned timer for bruker "+selger.getSelgerid()+" - "+selger.getNavn());
			
			// Pull hours down from the user...
			log.append(selger.getSelgerid()).append(" - ").append(selger.getNavn()).append(":\n\n");
			// Counts hours kept for this user. It drops again when tagging fails and the record is
			// rolled back: three fetched with one failed tag gives 2.
			int hours = 0;
			// Leaves only through break on NoDataException or return on stop. A caught fetch error
			// loops back and fetches again for the same user.
			while (true) {
				try {
					Hour hour = AndroidHoursSyncUtil.getSynchedHour(selger, organizationNumber, password);
					
					if (!logMessageAdded) {
						log.append(selger.getSelgerid()).append(" - ").append(selger.getNavn()).append(":\n\n");
						logMessageAdded = true;
					}
					
					hours++;
					
					setProgressText("Hentet ned timeføring "+hour.getHourID());
					
					// The local record is created before tagging, so an hour is marked imported
					// only once it exists locally.
					timerObject timer = AndroidHoursUtil.translateHourToTimer(hour, log, selger);
					
					try {
						// If we get this far, then the hour is processed. Therefore we can go delete it.
						AndroidHoursSyncUtil.tagHourAsImported(selger, hour.getHourID(), organizationNumber, password);
					} catch (IOException ex) {
						// Very big problem now. Cannot really recover... this hour would be synched again
						setProgressText("Klarte ikke å prosessere timen grunnet nettverksfeil");
						// Rolls back the local record, so the still-untagged hour can be fetched
						// again later without leaving a duplicate.
						hours--;
						EntityService.del(timer);
					} catch (SyncException ex) {
						// Very big problem now. Cannot really recover... this hour would be synched again
						setProgressText("Klarte ikke å prosessere timen grunnet serverfeil");
						hours--;
						EntityService.del(timer);
					}
				} catch (IOException ex) {
					addContinueErrorMessage("Det oppstod en nettverksfeil!\n\nØnsker du å fortsette?", ex);
					// When isStop is false, the while loop retries the fetch for the same user.
					if (isStop()) {
						setProgressText("Avbryter etter feil: "+ex.getMessage());
						log.append("Avbryter etter feil: ").append(ex.getMessage());

						return;
					}
					// Else we continue with the next item...
				} catch (SyncException ex) {
					addContinueErrorMessage("Det oppstod en uhåndtert feil: '"+ex.getErrorText()+"'\n\nØnsker du å fortsette?", ex);
					if (isStop()) {
						setProgressText("Avbryter etter feil: "+ex.getMessage());
						log.append("Avbryter etter feil: ").append(ex.getMessage());
						return;
					}
				} catch (NoDataException ex) {
					// Closes this user's log section with either a no-new-entries note or the
					// count of imported hours.
					log.append("\t");
					if (hours == 0) {
						log.append("Ingen nye timeføringer");
					} else {
						log.append("\tHentet ned ").append(hours).append(" timeføringer");
					}
					break;
				}
			}
		}
		
		// Reached only when every user's loop ended through NoDataException. The stop paths return
		// without a completion message.
		addCompletionMessage(log.toString());
		
	}

}
