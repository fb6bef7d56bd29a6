/*
 * Opens EditProductionHoursDialog for the one selected production-hours line with newLine false,
 * then refreshes the table. It acts only when exactly one row is selected; with zero or several
 * selected rows it is disabled and does nothing.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.hours.actions;

import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.EditProductionHoursDialog;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.ProductionHoursTable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class EditProductionHourAction extends AbstractAction {

    private static final String TITLE = "Editer time";
    private static final String TOOLTIP = "Editer time";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/edit.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final ProductionHoursTable table;

    public EditProductionHourAction(ProductionHoursTable table) {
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
    public boolean isEnabled() {
        // Exactly one row is required; with two selected the action is disabled, since the dialog
        // edits a single line.
        return table.getSelectedObjects().size() == 1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<produksjontimerObject> selectedObjects = table.getSelectedObjects();
        // Rechecked at call time; with any other count nothing happens, not even a refresh.
        if (selectedObjects.size() == 1) {
            // The selected object itself is passed; the dialog clones it, so the table row changes
            // only if the user saves.
            new EditProductionHoursDialog(table, selectedObjects.get(0), false).showDialogInCenter();
            table.refresh();
            table.updateUI();
        }
    }
}
