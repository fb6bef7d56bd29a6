/*
 * Action labelled "Til PDF" that generates the view's report group as ReportType.PDF. The view's
 * selected values, the group and a new progress dialog go into a GeneratePrintReport task. The
 * task is added to the dialog, and the dialog is then shown.
 */
package com.garrevex.olfi.modules.report.group.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.ReportType;
import com.garrevex.olfi.modules.report.group.GroupViewerGui;
import com.garrevex.olfi.modules.report.group.runnables.GeneratePrintReport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PrintToPDFAction extends AbstractAction
{

	private final GroupViewerGui view;
	public PrintToPDFAction(GroupViewerGui view)
	{
		putValue (NAME, "Til PDF");
		putValue (SHORT_DESCRIPTION, "Skriv til PDF");
		putValue (SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon ("pdf", false));
		this.view = view;
	}

	public void actionPerformed(ActionEvent evt)
	{
		ZProgressDialog progress = MessageBox.createProgressBar ("Genererer rapport");
		// The selection and group are read at click time, so the report covers whatever is
		// selected when the action fires.
		GeneratePrintReport task = new GeneratePrintReport (view.getSelectedValues (), view.getReportGroup (), ReportType.PDF, progress);
		progress.addTask (task);
		progress.showDialog ();

	}
}
