/*
 * Swing action that opens the remit-file dialog in its direct mode for the suggested-transactions
 * grid it was built with. On click it reads the configured output location from RemitConfig,
 * builds the target file under it, and shows the dialog. After the dialog it either closes the
 * grid's overlay or refreshes the grid, depending on the result. If no location is configured, it
 * shows an error box and opens no dialog.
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

public class GenerateDirectRemitAction extends AbstractAction {
    private static final String TITLE = "Generer DirekteRem. overføring";
    private static final String TOOLTIP = "Generer dirremfil for betalingsoppdrag";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/export.png");
    private final SuggestedTransactions grid;

    public GenerateDirectRemitAction(SuggestedTransactions grid) {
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
        // A null location means the remit settings are not filled in, and that case takes the
        // error branch at the bottom.
        File outputFile = RemitConfig.getOutputFile();

        if (outputFile != null) {
            // The target is always remit.txt under the configured location. The true flag is what
            // GenerateRemitFileAction passes as false.
            GenerateRemitFileDialog generateRemitFileDialog = new GenerateRemitFileDialog(new File(outputFile, "remit.txt"), true);

            // OK closes the grid's overlay. Cancel or any other result leaves the overlay open and
            // calls refresh on the grid.
            if (generateRemitFileDialog.showDialog() == ZDialog.OK) {
                grid.getOverlayable().closeOverlay();
            } else {
                grid.refresh();
            }
        } else {
            MessageBox.createErrorMessageBox("Remitteringsoppsett mangler!", "Fyll ut data i remitterings oppsett").showDialog();
        }
    }
}
