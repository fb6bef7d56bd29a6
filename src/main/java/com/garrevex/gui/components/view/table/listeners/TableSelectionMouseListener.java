/*
 * Popup trigger that fixes the table selection before a context menu opens.
 */
package com.garrevex.gui.components.view.table.listeners;

import com.garrevex.gui.adapters.PopupTrigger;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

public class TableSelectionMouseListener extends PopupTrigger {
    private final JTable table;

    public TableSelectionMouseListener(JTable table) {
        this.table = table;
    }

    @Override
    public void triggerPopup(MouseEvent clickEvent) {
        int row = table.rowAtPoint(clickEvent.getPoint());
        int[] selectedRows = table.getSelectedRows();
        // Uses equality, so the click adds to the selection only when Ctrl is the sole modifier
        // held, not Ctrl plus Shift.
        boolean addToSelection = clickEvent.getModifiersEx() == InputEvent.CTRL_DOWN_MASK;
        if (!addToSelection) {
            // Right-clicking a row that is already selected keeps the whole selection. Clicking an
            // unselected row without Ctrl replaces the selection with just that row.
            for (int i : selectedRows) {
                if (row == i) {
                    addToSelection = true;
                }
            }
        }
        if (addToSelection)
            table.getSelectionModel().addSelectionInterval(row, row);
        else
            table.getSelectionModel().setSelectionInterval(row, row);
    }
};
