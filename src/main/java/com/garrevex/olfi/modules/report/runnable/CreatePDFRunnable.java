/*
 * Exports one report and selection to a PDF file as a ProgressRunnable. reportUtil.getReport fills
 * a JasperPrint, and printReportToPdf then writes it. Cancelling runs the superclass handler and
 * then interrupts the worker thread.
 */
package com.garrevex.olfi.modules.report.runnable;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.WorkThread;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.tool.passwordGenerator;

import java.io.IOException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class CreatePDFRunnable extends ProgressRunnable{
	
	private final rapporterObject rapport;
	private final UtvalgObject utvalgObject;
	
	public CreatePDFRunnable(rapporterObject rapport, UtvalgObject utvalgObject, ZProgressDialog... dialog) {
		super("Lage PDF", dialog);
		this.rapport = rapport;
		this.utvalgObject = utvalgObject;
	}

	@Override
	public void run() {
		setProgressText("Lager PDF Rapport...");
		try{
		
			JasperPrint report = reportUtil.getReport(rapport, utvalgObject);
			
			// A missing report adds an error message and returns, so printReportToPdf is never
			// reached.
			if(report == null){
				this.addErrorMessage("Rapporten eksisterer ikke");
				return;
			}
			
			// The file name is the report's name followed by the string from
			// passwordGenerator.getRandomPassword().
			reportUtil.printReportToPdf(report, report.getName()+passwordGenerator.getRandomPassword());
		}catch(IOException ex){
			this.addErrorMessage("Feil under oppretting av rapport.", ex);
		}catch(JRException e){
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
