/*
 * Swing action that opens the remit-file dialog in its ordinary mode for the
 * suggested-transactions grid it was built with. On click it checks that RemitConfig has an output
 * location and builds remit.txt under it. It shows the dialog, then closes the grid's overlay on
 * OK or refreshes the grid otherwise. It mirrors GenerateDirectRemitAction, with a false mode flag
 * and its own labels.
 */
package com.garrevex.olfi.modules.remittering.ny.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;
import com.garrevex.olfi.modules.remittering.ny.gui.GenerateRemitFileDialog;
import com.garrevex.olfi.modules.remittering.ny.gui.SuggestedTransactions;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class GenerateRemitFileAction extends AbstractAction {
    private static final String TITLE = "Generer betalingsfil";
    private static final String TOOLTIP = "Generer fil for betalingsoppdrag";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/export.png");
    private final SuggestedTransactions grid;

    public GenerateRemitFileAction(SuggestedTransactions grid) {
        if (TITLE != null) {
            this.putValue(NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(SMALL_ICON, ICON);
        }
        if (SHORT_DESCRIPTION != null) {
            this.putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        this.grid = grid;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null location stops the action before any dialog is built and shows an error box
        // instead.
        File outputFile = RemitConfig.getOutputFile();

        if (outputFile != null) {
            // The configured location is treated as the parent path, so the file is always named
            // remit.txt, for example remit.txt under whatever directory the settings hold.
            File selectedFile = new File(RemitConfig.getOutputFile(), "remit.txt");

            GenerateRemitFileDialog remitFile = new GenerateRemitFileDialog(selectedFile, false);

            // Only ZDialog.OK closes the overlay. Every other result refreshes the grid and keeps
            // it visible.
            if (remitFile.showDialog() == ZDialog.OK) {
                grid.getOverlayable().closeOverlay();
            } else {
                grid.refresh();
            }
        } else {
            MessageBox.createErrorMessageBox("Remitteringsoppsett mangler!", "Fyll ut data i remitterings oppsett").showDialog();
        }
    }
}
