/*
 * Swing action that writes the report chosen in a ReportPanel to a Word document. The constructor
 * sets the label, tooltip and doc icon. Each trigger requests focus for the panel, then builds a
 * CreateDOCRunnable from the panel's current report and selection objects and from the cancellable
 * progress dialog it is registered with.
 */
package com.garrevex.olfi.modules.report.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.ReportPanel;
import com.garrevex.olfi.modules.report.runnable.CreateDOCRunnable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ExportToWordAction extends AbstractAction
{
    private final ReportPanel panel;

    public ExportToWordAction(ReportPanel panel)
    {
        super();
        putValue(Action.NAME, "Til Word");
        putValue(Action.SHORT_DESCRIPTION, "Skriv til Word");
        putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("doc", true));
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.requestFocus();
        ZProgressDialog pD = MessageBox.createProgressBarCancel("Genererer rapport");
        CreateDOCRunnable r = new CreateDOCRunnable(panel.getRappoerterObject(), panel.getUtvalgObject(), pD);
        pD.addTask(r);
        pD.showDialog();
    }
}
