/*
 * Deletes every selected production-hours line from the editing model through the table's
 * removeLine, then refreshes the table. isEnabled makes the action available only while at least
 * one row is selected.
 */
package com.garrevex.olfi.modules.varer.production.editor.ui.hours.actions;

import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.editor.ui.hours.ProductionHoursTable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class DeleteProductionHourAction extends AbstractAction {

    private static final String TITLE = "Slett time";
    private static final String TOOLTIP = "Slett time";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/garbage.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final ProductionHoursTable table;

    public DeleteProductionHourAction(ProductionHoursTable table) {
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
        // Computed from the current selection on every call instead of being set through
        // setEnabled.
        return !table.getSelectedObjects().isEmpty();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        List<produksjontimerObject> selectedObjects = table.getSelectedObjects();
        // With an empty selection no line is removed, but the table is still refreshed below.
        if (!selectedObjects.isEmpty()) {
            for (produksjontimerObject l : selectedObjects) {
                // Lines are removed one at a time; with three rows selected, removeHour is called
                // three times.
                table.removeLine(l);
            }
        }
        table.refresh();
        table.updateUI();
    }
}
