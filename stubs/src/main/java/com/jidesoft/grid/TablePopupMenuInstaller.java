/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Shows a popup menu on a right click on a table's cells; the clicked row is selected first, and
 * the menu's items come from the customizers added to the installer.
 */
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;

public class TablePopupMenuInstaller {

    private final JTable table;
    private final List<TablePopupMenuCustomizer> customizers = new ArrayList<>();
    private final MouseAdapter trigger = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            show(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            show(e);
        }
    };

    public TablePopupMenuInstaller(JTable table) {
        this.table = table;
        installListeners();
    }

    public void addTablePopupMenuCustomizer(TablePopupMenuCustomizer customizer) {
        customizers.add(customizer);
    }

    public void installListeners() {
        table.removeMouseListener(trigger);
        table.addMouseListener(trigger);
    }

    private void show(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int row = table.rowAtPoint(e.getPoint());
        int column = table.columnAtPoint(e.getPoint());
        if (row >= 0 && !table.isRowSelected(row)) {
            table.getSelectionModel().setSelectionInterval(row, row);
        }
        JPopupMenu popup = new JPopupMenu();
        customizeMenuItems(table, popup, row, column);
        if (popup.getComponentCount() > 0) {
            popup.show(table, e.getX(), e.getY());
        }
    }

    protected void customizeMenuItems(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
        for (TablePopupMenuCustomizer c : customizers) {
            c.customizePopupMenu(table, popup, clickingRow, clickingColumn);
        }
    }

    /** Adds a separator unless the menu is empty or already ends with one. */
    public static void addSeparatorIfNecessary(JPopupMenu popup) {
        int n = popup.getComponentCount();
        if (n > 0 && !(popup.getComponent(n - 1) instanceof JSeparator)) {
            popup.addSeparator();
        }
    }
}
