/*
 * Builds a JasperPrint for one report and selection and hands it to reportQue.printReport, passing
 * the selection's name for two of its arguments. The built report stays in a field, readable
 * through getReport after run. The bar is set indeterminate because no step count is known.
 */
package com.garrevex.olfi.modules.report.runnable;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.WorkThread;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;

import net.sf.jasperreports.engine.JasperPrint;

public class GeneratePrintReportRunnable extends ProgressRunnable{
	
	private JasperPrint report;
	private final rapporterObject rapport;
	private final UtvalgObject utvalgObject;
	
	public GeneratePrintReportRunnable(rapporterObject rapport, UtvalgObject utvalgObject, ZProgressDialog... dialog) {
		super("Generere printrapport", dialog);
		this.rapport = rapport;
		this.utvalgObject = utvalgObject;
	}

	@Override
	public void run() {
		// Indeterminate mode is used because building the report reports no steps.
		setIndeterminate(true);
		setProgressText("Lager rapport...");
		try{
		
			report = reportUtil.getReport(rapport, utvalgObject);
			
			if(report == null){
				this.addErrorMessage("Rapporten inneholder ingen resultat");
			}
			reportQue.printReport(report, true, utvalgObject.getName(), utvalgObject.getName());
		}catch(Exception e){
			this.addErrorMessage("Feil under oppretting av rapport.", e);
		}
	}

	/**
	 * This replaces the stored report, and each call to run overwrites it again.
	 */
	public void setReport(JasperPrint report) {
		this.report = report;
	}

	public JasperPrint getReport() {
		return report;
	}

	@Override
	public void runningCanceled(WorkThread progressThread) {
		super.runningCanceled(progressThread);
		try{
			progressThread.interrupt();
		}catch (Throwable t){
			addErrorMessage("Kunne ikke avbryte", t);
			t.printStackTrace();
		}
	}
}
