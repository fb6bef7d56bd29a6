/*
 * Swing action that exports the report chosen in a ReportPanel to an Excel result workbook. It
 * follows the balance export step for step and differs only in using CreateResultatExcelRunnable.
 * Each trigger passes the panel's current report and selection, together with a new cancellable
 * progress dialog, to that runnable. It then adds the runnable as the dialog's task and shows the
 * dialog.
 */
package com.garrevex.olfi.modules.report.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.ReportPanel;
import com.garrevex.olfi.modules.report.runnable.CreateResultatExcelRunnable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ResultatToExcelAction extends AbstractAction
{
    private final ReportPanel panel;

    public ResultatToExcelAction(ReportPanel panel)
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
        CreateResultatExcelRunnable r = new CreateResultatExcelRunnable(panel.getRappoerterObject(), panel.getUtvalgObject(), dialog);
        dialog.addTask(r);
        dialog.showDialog();
    }
}
