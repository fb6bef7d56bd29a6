/*
 * Key listener for a table. Pressing the up arrow while the first row is selected clears the
 * selection and moves focus to another component, such as a filter field above the table.
 */
package com.garrevex.gui.components.view.table.listeners;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

public class TableScrollPaneKeyListener extends KeyAdapter {
    private final JTable table;
    private final Component focusable;

    public TableScrollPaneKeyListener(JTable tableScrollPane, Component focusable) {
        this.table = tableScrollPane;
        this.focusable = focusable;
	}

    @Override
    public void keyPressed(KeyEvent keyEvent) {
        // Despite its name, this holds the index of the first selected row, or -1 when nothing is
        // selected.
        final int rowCount = table.getSelectedRow();
        if (keyEvent.getKeyCode() == KeyEvent.VK_UP && rowCount == 0) {
            table.clearSelection();
            this.focusable.requestFocus();
        }
    }
}
