/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Header menu items that select the clicked column, or all cells of the table.
 */
package com.jidesoft.grid;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class SelectTablePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {

    @Override
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        JTable table = header.getTable();
        if (table == null || table.getRowCount() == 0) {
            return;
        }
        TableHeaderPopupMenuInstaller.addSeparatorIfNecessary(popup);
        if (clickingColumn >= 0 && table.getColumnSelectionAllowed()) {
            JMenuItem column = new JMenuItem("Merk kolonnen");
            column.addActionListener(e -> {
                table.setRowSelectionInterval(0, table.getRowCount() - 1);
                table.setColumnSelectionInterval(clickingColumn, clickingColumn);
            });
            popup.add(column);
        }
        JMenuItem all = new JMenuItem("Merk alt");
        all.addActionListener(e -> table.selectAll());
        popup.add(all);
    }
}
