/*
 * Prints the journal report for the current user when the given checkbox is ticked. It then stores
 * the choice as the "rdutskrift" user preference: "J" after printing, or "N" when the box is
 * unticked.
 */
package com.garrevex.olfi.modules.regnskap.forms.runnables;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import javax.swing.JCheckBox;

public class RegnskapsOppdateringPrintDagbokRunnable extends ProgressRunnable {

	private JCheckBox skrivdagbok;

	public RegnskapsOppdateringPrintDagbokRunnable(JCheckBox skrivdagbok, ZProgressDialog... diag) {
		super("Printer ut dagbok", diag);
		this.skrivdagbok = skrivdagbok;
	}

	@Override
	public void run() {
		if (skrivdagbok.isSelected()) {
			setProgressText("Printer dagbok...");
			// Print ut dagbok
			reportQue q = new reportQue();
			// The where clause limits the report to dagbok rows whose loginid equals the logged-in
			// user's seller id.
			q.addReport(reportUtil.dagbok,
					"where dagbok.loginid='" + Workbench.getUser().getSelgerid() + "'",
					0);
			q.printReport();
			Workbench.userPreferences().put("rdutskrift", "J");
		} else {
			Workbench.userPreferences().put("rdutskrift", "N");
		}

	}

}
