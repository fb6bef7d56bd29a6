/*
 * Swing action that exports the report chosen in a ReportPanel to an Excel balance workbook. The
 * constructor sets the label, tooltip and xls icon. Each trigger builds a new export task from the
 * panel's current state.
 */
package com.garrevex.olfi.modules.report.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.ReportPanel;
import com.garrevex.olfi.modules.report.runnable.CreateBalanseExcelRunnable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class BalanseToExcelAction extends AbstractAction
{
    private final ReportPanel panel;

    public BalanseToExcelAction(ReportPanel panel)
    {
        super();
        putValue(Action.NAME, "Til Excel");
        putValue(Action.SHORT_DESCRIPTION, "Eksporter til Excel");
        putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", true));
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        final ZProgressDialog dialog = MessageBox.createProgressBarCancel("Genererer rapport");
        // The report and selection objects are fetched from the panel on every click. The same
        // dialog is passed to the runnable and also receives that runnable as its task.
        CreateBalanseExcelRunnable r = new CreateBalanseExcelRunnable(panel.getRappoerterObject(), panel.getUtvalgObject(), dialog);
        dialog.addTask(r);
        dialog.showDialog();
    }
}
