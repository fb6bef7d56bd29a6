/*
 * Menu action that opens the invoice document import dialog, which handles choosing the folder and
 * running the import.
 */
package com.garrevex.cms.actions;

import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class InvoiceDocumentImportAction extends AbstractAction{
    public InvoiceDocumentImportAction() {
        putValue(Action.NAME, "Faktura import");
        putValue(Action.SHORT_DESCRIPTION, "Importer eksisterende faktura dokumenter og relater mot faktura");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each invocation builds a new dialog with its own view and controller.
        ProgressDialog dialog = new InvoiceDocumentImportDialog();
        dialog.showDialog();
    }
}
