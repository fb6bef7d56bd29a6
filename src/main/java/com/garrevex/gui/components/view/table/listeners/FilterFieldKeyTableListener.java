/*
 * Key listener for a filter text field. Pressing the down arrow moves focus into a table and, if
 * the table has rows but no selection, selects its first row.
 */
package com.garrevex.gui.components.view.table.listeners;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

public class FilterFieldKeyTableListener extends KeyAdapter {
    private final JTable tableToFocus;
    private final JTextField filterField;

    public FilterFieldKeyTableListener(JTextField filterField, JTable focusable) {
        this.tableToFocus = focusable;
        this.filterField = filterField;
    }

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
            //focus table and select first row
            Object client = tableToFocus.getClientProperty("MainTable");
            if (client == null)
                return;
            tableToFocus.requestFocus();
            // An existing selection is kept. The first row is selected only when nothing is
            // selected and the model has at least one row.
            if (tableToFocus.getSelectedRow() < 0) {
                final int rowCount = tableToFocus.getModel().getRowCount();
                if (rowCount > 0)
                    tableToFocus.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
    }
};
