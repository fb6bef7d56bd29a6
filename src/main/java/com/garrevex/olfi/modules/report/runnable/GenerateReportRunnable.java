/*
 * Builds a Swing component that shows one report for a selection, using
 * reportUtil.getReportComponent. The component is stored so the caller can fetch it with getReport
 * once run finishes. Cancelling runs the superclass handler and then interrupts the worker thread.
 */
package com.garrevex.olfi.modules.report.runnable;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.WorkThread;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;

import javax.swing.JComponent;

public class GenerateReportRunnable extends ProgressRunnable{
	
	private JComponent report = null;
	private final rapporterObject rapport;
	private final UtvalgObject utvalgObject;
	
	public GenerateReportRunnable(rapporterObject rapport, UtvalgObject utvalgObject, ZProgressDialog... dialog) {
		super("Generere rapport", dialog);
		this.rapport = rapport;
		this.utvalgObject = utvalgObject;
	}

	@Override
	public void run() {
		setProgressText("Lager rapport...");
		report = reportUtil.getReportComponent(rapport, utvalgObject);
		
		// A null component adds an error message and leaves the field null, so callers of
		// getReport must handle null.
		if(report == null){
			this.addErrorMessage("Rapporten inneholder ingen resultat");
		}
	}

	/**
	 * This replaces the stored component, and a later run overwrites it.
	 */
	public void setReport(JComponent report) {
		this.report = report;
	}

	public JComponent getReport() {
		return report;
	}

	@Override
	public void runningCanceled(WorkThread progressThread) {
		super.runningCanceled(progressThread);
		try{
			// The interrupt only signals the worker thread; a Throwable here is recorded as an
			// error message.
			progressThread.interrupt();
		}catch (Throwable t){
			addErrorMessage("Kunne ikke avbryte", t);
			t.printStackTrace();
		}
	}
}
