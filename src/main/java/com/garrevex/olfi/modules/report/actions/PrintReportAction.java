/*
 * Swing action that sends the report chosen in a ReportPanel to the printer. Unlike the file
 * exports, it loads its icon from a fixed 24-pixel image path. Each trigger creates a cancellable
 * progress dialog and builds a GeneratePrintReportRunnable from the panel's current report,
 * selection and that dialog. It then adds the runnable as the dialog's task and shows the dialog.
 */
package com.garrevex.olfi.modules.report.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.ReportPanel;
import com.garrevex.olfi.modules.report.runnable.GeneratePrintReportRunnable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class PrintReportAction extends AbstractAction
{
    private final ReportPanel panel;

    public PrintReportAction(ReportPanel panel)
    {
        super();
        putValue(Action.NAME, "Til Skriver");
        putValue(Action.SHORT_DESCRIPTION, "Skriv ut");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/24/printer.png"));
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.requestFocus();
        final ZProgressDialog pD = MessageBox.createProgressBarCancel("Genererer rapport");
        GeneratePrintReportRunnable r = new GeneratePrintReportRunnable(panel.getRappoerterObject(), panel.getUtvalgObject(), pD);
        pD.addTask(r);
        pD.showDialog();
    }
}
