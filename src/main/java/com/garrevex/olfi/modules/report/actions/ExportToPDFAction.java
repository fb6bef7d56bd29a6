/*
 * Swing action that writes the report chosen in a ReportPanel to PDF. The one pdf icon is
 * registered as both the small and the large icon, so buttons of either size show it. Each trigger
 * hands the panel's current report and selection to a CreatePDFRunnable that is registered on a
 * cancellable progress dialog.
 */
package com.garrevex.olfi.modules.report.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.ReportPanel;
import com.garrevex.olfi.modules.report.runnable.CreatePDFRunnable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ExportToPDFAction extends AbstractAction
{
    private final ReportPanel panel;

    public ExportToPDFAction(ReportPanel panel)
    {
        super();
        Icon icon = GarrevexIcons.getExternalFileTypeIcon("pdf", true);
        putValue(Action.NAME, "Til PDF");
        putValue(Action.SHORT_DESCRIPTION, "Skriv til PDF");
        putValue(Action.SMALL_ICON, icon);
        putValue(Action.LARGE_ICON_KEY, icon);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.requestFocus();
        ZProgressDialog pD = MessageBox.createProgressBarCancel("Genererer rapport");
        CreatePDFRunnable r = new CreatePDFRunnable(panel.getRappoerterObject(), panel.getUtvalgObject(), pD);
        // The task is added before showDialog is called, so it is already registered when the
        // dialog appears.
        pD.addTask(r);
        pD.showDialog();
    }
}
