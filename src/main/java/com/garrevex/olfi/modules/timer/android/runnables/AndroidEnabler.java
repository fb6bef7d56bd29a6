/*
 * Registers the organisation with the sync server. If the company already exists it checks the
 * password, and otherwise it creates the company. Failures are not thrown: they become progress
 * error messages. Callers read the outcome through isResult after run finishes.
 */
package com.garrevex.olfi.modules.timer.android.runnables;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.olfi.modules.timer.android.AndroidHoursSyncUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursSyncUtil.SyncException;

import java.io.IOException;

public class AndroidEnabler extends ProgressRunnable {
	private final String orgNumber;
	private final String pass;
	
	private boolean result = false;
	private SyncException resultException = null;
	
	public AndroidEnabler(String orgNumber, String pass, ProgressWorker... worker) {
		super(worker);
		
		this.orgNumber = orgNumber;
		this.pass = pass;
	}

	@Override
	public void run() {
		try {
			// Reset so a rerun starts false. Only a passed password check or a successful creation
			// sets it true.
			result=false;
			
			setProgressText("Sjekker om selskapet finnes fra før på serveren");
			if (AndroidHoursSyncUtil.companyExists(orgNumber)) {
				setProgressText("Selskapet finnes. Sjekker passord");
				try {
					// A false return leaves result false without adding any error message.
					if (AndroidHoursSyncUtil.checkCompanySettings(orgNumber, pass)) {
						// OK!
						setProgressText("Passordet stemmer");
						result = true;
					}
				} catch (SyncException ex) {
					// Code 506 gets its own fixed message. Any other code shows the server's error
					// text.
					if (ex.getErrorCode() == 506) {
						addErrorMessage("Feil passord for organisasjon", ex);
					} else {
						addErrorMessage(ex.getErrorText(), ex);
					}
				}

			} else {
				setProgressText("Selskapet finnes ikke. Prøver å opprette nytt selskap");
				// Need to create the company
				try {
					AndroidHoursSyncUtil.createCompany(orgNumber, pass);
					setProgressText("Selskapet er opprettet. Du kan nå synkronisere ut data");
					result = true;
				} catch (SyncException ex) {
					System.out.println("adder error message");
					addErrorMessage("Det oppsto en feil: "+ex.getErrorText(), ex);
				}
				
			}
		} catch (IOException ex) {
			// IOException from the existence check, the password check or the creation ends up
			// here, because the inner blocks catch only SyncException.
			addTryAgainErrorMessage("Et nettverksproblem oppstod", ex);
		} catch (SyncException ex) {
			// Only a SyncException thrown by companyExists reaches this handler.
			addErrorMessage("Det oppsto en feil: " + ex.getErrorText(), ex);
		}
		
	}

	/**
	 * @return the result
	 */
	public boolean isResult() {
		return result;
	}

	public SyncException getResultException() {
		return resultException;
	}

}
