/*
 * Runs Balanse.balanseToExcel for one report definition and selection as a ProgressRunnable,
 * showing a progress text while it works, and interrupts the worker thread when the user cancels.
 */
package com.garrevex.olfi.modules.report.runnable;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.WorkThread;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.special.Balanse;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;

public class CreateBalanseExcelRunnable extends ProgressRunnable{
	
	private final rapporterObject rapport;
	private final UtvalgObject utvalgObject;
	
	public CreateBalanseExcelRunnable(rapporterObject rapport, UtvalgObject utvalgObject, ZProgressDialog... dialog) {
		super("Lager balanse i Excel", dialog);
		this.rapport = rapport;
		this.utvalgObject = utvalgObject;
	}

	@Override
	public void run() {
		setProgressText("Lager rapport...");
		Balanse.balanseToExcel(rapport, utvalgObject);
		
	}

	@Override
	public void runningCanceled(WorkThread progressThread) {
		super.runningCanceled(progressThread);
		try{
			// Interrupting only signals the worker thread, so balanseToExcel stops early only if
			// it checks for the interrupt; any Throwable is recorded as an error message instead
			// of escaping the cancel handler.
			progressThread.interrupt();
		}catch (Throwable t){
			this.addErrorMessage("Kunne ikke avbryte", t);
			t.printStackTrace();
		}
	}
}
