/*
 * Opens the single selected production line in EditProductionLineDialog in edit mode, then
 * refreshes and repaints the table. The action is enabled only when exactly one row is selected.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.actions;

import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.EditProductionLineDialog;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.ProductionLinesTable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class EditProductionLineAction extends AbstractAction {

    private static final String TITLE = "Editer varelinje";
    private static final String TOOLTIP = "Editer varelinje";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/edit.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final ProductionLinesTable table;

    public EditProductionLineAction(ProductionLinesTable table) {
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
        // For example, two selected rows disable it, and so does none.
        return table.getSelectedObjects().size() == 1;
    }

    public void actionPerformed(ActionEvent e) {
        List<produksjonlinjeObject> selectedObjects = table.getSelectedObjects();
        // Rechecks the one-row rule because actionPerformed can be called without consulting
        // isEnabled; with zero or several rows nothing happens, not even a refresh.
        if (selectedObjects.size() == 1) {
            // False marks an existing line, so saving reports a modification instead of adding a
            // row.
            new EditProductionLineDialog(table, selectedObjects.get(0), false).showDialogInCenter();
            table.refresh();
            table.updateUI();
        }
    }
}
