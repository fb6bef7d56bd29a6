/*
 * Removes the selected production lines from the table's model and refreshes the table. The action
 * reports itself enabled only while rows are selected.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.actions;

import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.merchandise.ProductionLinesTable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class DeleteProductionLineAction extends AbstractAction {

    private static final String TITLE = "Slett vare";
    private static final String TOOLTIP = "Slett vare";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final ProductionLinesTable table;

    public DeleteProductionLineAction(ProductionLinesTable table) {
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

    /**
     * Checked against the current selection on each call instead of being stored, so it follows
     * selection changes.
     */
    @Override
    public boolean isEnabled() {
        return !table.getSelectedObjects().isEmpty();
    }

    public void actionPerformed(ActionEvent e) {
        // Each selected line is removed from the model through the table, then the table is
        // refreshed once; the empty check repeats isEnabled's rule for direct calls.
        List<produksjonlinjeObject> selectedObjects = table.getSelectedObjects();
        if (!selectedObjects.isEmpty()) {
            for (produksjonlinjeObject l : selectedObjects) {
                table.removeLine(l);
            }
        }
        table.refresh();
        table.updateUI();
    }
}
