/*
 * Action labelled "Til printer" that generates the view's report group as ReportType.PRINTER. The
 * view takes focus, and its selected values, the group and a new progress dialog go into a
 * GeneratePrintReport task. The task is added to the dialog, and the dialog is then shown.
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

public class PrintToPrinterAction extends AbstractAction
{

	private final GroupViewerGui view;
	public PrintToPrinterAction(GroupViewerGui view)
	{
		putValue (NAME, "Til printer");
		putValue (SHORT_DESCRIPTION, "Skriv ut");
		putValue (SMALL_ICON, GarrevexIcons.getIcon ("images/16/printer.png"));
		this.view = view;
	}

	public void actionPerformed(ActionEvent evt)
	{
		// Focus returns to the view before its selected values are read below.
		view.requestFocus ();
		ZProgressDialog progress = MessageBox.createProgressBar ("Genererer rapport");
		GeneratePrintReport task = new GeneratePrintReport (view.getSelectedValues (), view.getReportGroup (), ReportType.PRINTER, progress);
		progress.addTask (task);
		progress.showDialog ();
	}
}
