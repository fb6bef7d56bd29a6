/*
 * Runs as a progress task that merges the selected group items' Jasper reports, optionally after a
 * group front page, into one report and sends it to screen, printer or a PDF file. run first calls
 * calculateGroupReport, which advances progress once per merged item. Output then follows the
 * chosen ReportType, and any type other than SCREEN or PRINTER goes to PDF.
 */
package com.garrevex.olfi.modules.report.group.runnables;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.ReportType;
import com.garrevex.olfi.modules.report.group.GroupFrontPage;
import com.garrevex.olfi.modules.report.group.ReportGroup;
import com.garrevex.olfi.modules.report.group.ReportGroupGridItem;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.passwordGenerator;

import java.io.IOException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

public class GeneratePrintReport extends ProgressRunnable {

	private Object[] reportToPrint;
	boolean frontpage = false;
	private final ReportType type;
	private ReportGroup rg;

	public GeneratePrintReport(Object[] toPrint, ReportGroup rg, ReportType type, ZProgressDialog... dialog) {
		super("Kalkulerer gruppe rapport", toPrint.length, dialog);
		reportToPrint = toPrint;
		frontpage = rg.isFrontpage();
		this.type = type;
		this.rg = rg;
	}

	public ReportGroup getRg() {
		return rg;
	}

	public void setRg(ReportGroup rg) {
		this.rg = rg;
	}

	@Override
	public void run() {
		// With fewer than three items the bar is shown as indeterminate rather than stepped.
		if (getNumberOfTasks() < 3) {
			setIndeterminate(true);
		}
		JasperPrint gruppeRapport = calculateGroupReport();

		setProgressText("Printer grupperapport...");
		setIndeterminate(true);
		try {
			if (type == ReportType.SCREEN) {
				setProgressText("Printer grupperapport til skjerm...");
				reportUtil.visRapportTilSkjerm(gruppeRapport, rg.getName());
			} else if (type == ReportType.PRINTER) {
				setProgressText("Printer grupperapport til printer...");
					reportQue.printReport(gruppeRapport, true, rg.getName(), rg.getName());
			} else {
				setProgressText("Printer grupperapport til PDF...");
				// A random suffix keeps PDF names distinct between runs for the same group.
				reportUtil.printReportToPdf(gruppeRapport, rg.getName()
						+ passwordGenerator.getRandomPassword());
			}
		} catch (IOException ex) {
			addErrorMessage("Det oppstod en feil ved utskrift av rapport.", ex);
		} catch (JRException ex) {
			addErrorMessage("Det oppstod en feil ved utskrift av rapport.", ex);
		}
	}

	private JasperPrint calculateGroupReport() {
		setProgressText("Kalkulerer grupperapport...");
		JasperPrint gruppeRapport = null;
		// When enabled, the front page is the base that each item's report is merged onto.
		if (frontpage) {
			gruppeRapport = GroupFrontPage.getFrontPage(rg, reportToPrint);
		}
		setProgressText("Kalkulerer grupperapport...");
		for (int i = 0; i < reportToPrint.length; i++) {
			JasperPrint report;
			try {
				// Each element must be a ReportGroupGridItem; any other type throws
				// ClassCastException, which is not caught here.
				ReportGroupGridItem v = (ReportGroupGridItem) reportToPrint[i];
				report = reportUtil.getReport(v.r, v.u);
				// Without a front page the first report starts the chain. A failing item is logged
				// and skipped without adding progress. If every item fails and there is no front
				// page, null is returned and passed on to output.
				if (gruppeRapport == null) {
					gruppeRapport = report;
				} else {
					gruppeRapport = reportUtil.mergeReports(gruppeRapport,
							report);
				}
				addProgress();
			} catch (JRException ex) {
				addErrorMessage("Det oppstod en feil ved utskrift av rapport.",
						ex);
			}
		}
		return gruppeRapport;
	}
}
