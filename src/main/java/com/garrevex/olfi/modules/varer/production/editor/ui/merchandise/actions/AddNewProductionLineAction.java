/*
 * Starts a new production line. It gets a fresh line object from MerchandiseProductionService,
 * opens EditProductionLineDialog for it in new-line mode, then refreshes and repaints the table.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.actions;

import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.EditProductionLineDialog;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.ProductionLinesTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddNewProductionLineAction extends AbstractAction {

    private static final String TITLE = "Ny vare";
    private static final String TOOLTIP = "Ny vare";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/add.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final ProductionLinesTable table;

    public AddNewProductionLineAction(ProductionLinesTable table) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // The new line is not put into the model here; only SaveProductionLineAction adds it,
        // through the table's addLine, so the refresh afterwards shows whatever the dialog saved.
        produksjonlinjeObject produksjonlinjeObject = MerchandiseProductionService.createProductionLineObject();
        new EditProductionLineDialog(table, produksjonlinjeObject, true).showDialogInCenter();
        table.refresh();
        table.updateUI();
    }
}
