/*
 * Creates a new production-hours line: gets a fresh object from MerchandiseProductionService,
 * opens EditProductionHoursDialog for it with newLine true, then refreshes the table. The line is
 * added to the model by SaveProductionHourAction, not here.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.hours.actions;

import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.EditProductionHoursDialog;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.ProductionHoursTable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class AddNewProductionHourAction extends AbstractAction {

    private static final String TITLE = "Ny time";
    private static final String TOOLTIP = "Ny time";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/add.png");
    /**
     * With no accelerator, the constructor's null check leaves ACCELERATOR_KEY unset.
     */
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final ProductionHoursTable table;

    public AddNewProductionHourAction(ProductionHoursTable table) {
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

    @Override
    public void actionPerformed(ActionEvent e) {
        // The line is created before the dialog opens, but nothing in this action adds it to the
        // model; only saving does.
        produksjontimerObject line = MerchandiseProductionService.createProductionHourObject();
        new EditProductionHoursDialog(table, line, true).showDialogInCenter();
        // Refresh runs whether or not the dialog saved, picking up any line the save action added.
        table.refresh();
        table.updateUI();
    }
}
