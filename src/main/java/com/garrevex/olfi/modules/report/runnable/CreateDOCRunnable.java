/*
 * Exports one report and selection to a DOC file as a ProgressRunnable. reportUtil.getReport fills
 * a JasperPrint, and printReportToDoc then writes it out. Cancelling runs the superclass handler
 * first and then interrupts the worker thread.
 */
package com.garrevex.olfi.modules.report.runnable;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.WorkThread;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.tool.passwordGenerator;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class CreateDOCRunnable extends ProgressRunnable{
	
	private final rapporterObject rapport;
	private final UtvalgObject utvalgObject;
	
	public CreateDOCRunnable(rapporterObject rapport, UtvalgObject utvalgObject, ZProgressDialog... dialog) {
		super("Oppretter rapport...", dialog);
		this.rapport = rapport;
		this.utvalgObject = utvalgObject;
	}

	@Override
	public void run() {
		setProgressText("Lager rapport...");
		try{
		
			JasperPrint report = reportUtil.getReport(rapport, utvalgObject);
			
			// A missing report adds an error message and ends the run before anything is written.
			if(report == null){
				addErrorMessage("Rapporten eksisterer ikke");
				return;
			}
			
			// The output name is the report's own name with the result of
			// passwordGenerator.getRandomPassword() appended.
			reportUtil.printReportToDoc(report, report.getName()+passwordGenerator.getRandomPassword());
		}catch(JRException e){
			// JasperReports failures become a user-visible error message instead of ending the
			// worker with an exception.
			this.addErrorMessage("Feil under oppretting av rapport.", e);
		}
	}

	@Override
	public void runningCanceled(WorkThread progressThread) {
		super.runningCanceled(progressThread);
		try{
			progressThread.interrupt();
		}catch (Throwable t){
			this.addErrorMessage("Kunne ikke avbryte", t);
			t.printStackTrace();
		}
	}
}
