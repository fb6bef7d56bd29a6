/*
 * A menu action labelled "Kraftforrapportering" that opens a new kraftfor selection dialog, owned
 * by the workbench main frame and shown centred.
 */
package com.garrevex.olfi.modules.ordre.kraftfor;

import com.garrevex.core.Workbench;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowKraftforSelectionDialogAction extends AbstractAction {

    public ShowKraftforSelectionDialogAction() {
        super("Kraftforrapportering");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new KraftforSelectionDialog(Workbench.getMainFrame()).showDialogInCenter();
    }
}
