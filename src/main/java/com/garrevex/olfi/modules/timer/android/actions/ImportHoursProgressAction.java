package com.garrevex.olfi.modules.timer.android.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.hourtracking.shared.Hour;
import com.garrevex.olfi.modules.timer.android.AndroidHoursSyncUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Funksjon: 
 * Action for å hente inn timer fra android synkronisering for alle android brukere. 
 *
 */
public class ImportHoursProgressAction extends AbstractProgressAction {

	private static final String TITLE =  "Hent timer";	
	private static final String TOOLTIP = "Hent timer fra online timebrukere";

	private static final Icon ICON =  GarrevexIcons.getIcon("images/16/android_synk16.png");

	private final StringBuilder log;

	public ImportHoursProgressAction() {
		putValue(NAME, TITLE);
		putValue(SHORT_DESCRIPTION, TOOLTIP);
		putValue(SMALL_ICON, ICON);
		log = new StringBuilder(1000);
	}

	public Runnable[] getRunnables(ZProgressDialog zProgressDialog) 
	{
		return new Runnable[] { new ImportHoursProgressActionRunnable(zProgressDialog)};
	}

	@Override
	public boolean isEnabled() {
		if(super.isEnabled())
		{
			return AndroidHoursUtil.isAndroidReady();	
		}
		else
		{
			return false;
		}
	}

	/**
	 * Imports every hour waiting on the server for each Android user and reports progress once per
	 * user.
	 */
	private class ImportHoursProgressActionRunnable extends ProgressRunnable
	{
		public ImportHoursProgressActionRunnable(ProgressWorker... progressWorkers) {
			super("Hent timer", progressWorkers);

		}

		public void run()
		{

			String organizationNumber;
			try {
				organizationNumber = AndroidHoursUtil.getOrganization();
			} catch (NotFoundException e) {
				addErrorMessage("Fant ikke organisasjonsnummer!");
				return;
			}


			String password;
			try {
				password = AndroidHoursUtil.getOrganizationPassword();
			} catch (NotFoundException e) {
				addErrorMessage("Fant ikke organisasjonspassord!");
				return;
			}

			// The log is a field kept between runs, so it is cleared here, after both credentials
			// are found, before new text goes in.
			log.setLength(0);
			//Users set up for android synchronization.
			ArrayList<selgerObject> selgere = AndroidHoursUtil.getAndroidUsers();

			//Setup maximum progress usefull for progress dialogs.
			setMaximumProgress(selgere.size());
			for (selgerObject selger : selgere) 
			{	
				// Progress advances when a user starts, so the bar reaches its maximum as the last
				// user begins.
				addProgress();
				//Message is set at start of progress not at end
				setProgressText("Laster ned timer for bruker " + selger.getSelgerid() + " - " + selger.getNavn()  );
				log.append(selger.getSelgerid() + " - " + selger.getNavn() + ":\n\n");
				//Loops and get hours
				int hours = 0;
				// Ends only on NoDataException, or when the user chooses to stop after an error.
				while (true)
				{
					//Gets the next element in line from the android database.
					try 
					{
						Hour hour = AndroidHoursSyncUtil.getSynchedHour(selger, organizationNumber, password);
						hours++;
						setProgressText("Hentet ned timeføring " + hour.getHourID()  );

						//one is both stored on local database and tagged inn remote database.
						timerObject nyTimer = AndroidHoursUtil.translateHourToTimer(hour,log,selger);

						try {
							// The hour is first saved locally and then tagged remotely; if tagging
							// fails, the local copy is deleted so it can be imported again later.
							AndroidHoursSyncUtil.tagHourAsImported(selger,hour.getHourID(),organizationNumber,password);
						} 

						catch (IOException e) 
						{
							setProgressText("Klarte ikke å prosessere timen grunnet nettverksfeil");
							//the hour could not be tagged remotely, so the local copy is removed.
							hours--;
							EntityService.del(nyTimer);
							throw e;
						}
						catch (AndroidHoursSyncUtil.SyncException e)
						{
							setProgressText("Klarte ikke å prosessere timen grunnet serverfeil");
							//the hour could not be tagged remotely, so the local copy is removed.
							hours--;
							EntityService.del(nyTimer);
							throw e;
						}
					} 
					//Network connection interrupted
					catch (IOException e) 
					{
						// After a fetch error the loop asks the same server again; if the user
						// chooses to go on, the same hour can fail again.
						addContinueErrorMessage("Det oppstod en nettverksfeil!\n\nØnsker du å fortsette?",e);
						if(isStop())
						{
							setProgressText("Avbryter etter feil: " + e.getMessage());
							log.append("Avbryter etter feil: " + e.getMessage());
							return;
						}
					}

					catch (AndroidHoursSyncUtil.SyncException e)
					{
						addContinueErrorMessage( "Det oppstod en uhåndtert feil: '" + e.getErrorText() + "'\n\nØnsker du å fortsette?",e);
						if(isStop())
						{
							setProgressText("Avbryter etter feil: " + e.getMessage());
							log.append("Avbryter etter feil: " + e.getMessage());
							return;
						}
					} 

					//The server returns that there are no more data. This means stop the operation.
					catch (AndroidHoursSyncUtil.NoDataException e) 
					{
						log.append("\t" );
						// The hours count leaves out hours whose remote tagging failed, so it can
						// be 0 even after fetches succeeded.
						if(hours==0 )
						{
							log.append("Ingen nye timeføringer");
						}
						else
						{
							log.append("\tHentet ned " + hours + " timeføringer");
						}
						break;
					}
				}
			}
			//Shows dialog of completion with message logs
			addCompletionMessage(log.toString());
		}
	}

}
