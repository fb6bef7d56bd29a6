/*
 * Action labelled "Til Skjerm" that generates the view's report group as ReportType.SCREEN, for
 * display on screen. The view's selected values, the group and a new progress dialog go into a
 * GeneratePrintReport task. The task is added to the dialog, and the dialog is then shown.
 */
package com.garrevex.olfi.modules.report.group.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.ReportType;
import com.garrevex.olfi.modules.report.group.GroupViewerGui;
import com.garrevex.olfi.modules.report.group.ReportGroup;
import com.garrevex.olfi.modules.report.group.runnables.GeneratePrintReport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PrintToScreenAction extends AbstractAction
{

	private final GroupViewerGui view;
	public PrintToScreenAction(GroupViewerGui view)
	{

		putValue (NAME, "Til Skjerm");
		putValue (SHORT_DESCRIPTION, "Vis på skjerm");
		putValue (SMALL_ICON, GarrevexIcons.getIcon ("images/16/tv.png"));
		this.view = view;

	}

	public void actionPerformed(ActionEvent evt)
	{
		ZProgressDialog progress = MessageBox.createProgressBar ("Genererer rapport");
		// The group is read at click time, together with the selection, so the report uses the
		// view's state when the action fires.
		ReportGroup rg = view.getReportGroup ();
		GeneratePrintReport task = new GeneratePrintReport (view.getSelectedValues (), rg, ReportType.SCREEN, progress);
		progress.addTask (task);
		progress.showDialog ();
	}
}
