/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Header menu items that fit the clicked column, or all columns, to their content.
 */
package com.jidesoft.grid;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class AutoResizePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {

    @Override
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        JTable table = header.getTable();
        if (table == null) {
            return;
        }
        TableHeaderPopupMenuInstaller.addSeparatorIfNecessary(popup);
        if (clickingColumn >= 0) {
            JMenuItem one = new JMenuItem("Tilpass bredden på denne kolonnen");
            one.addActionListener(e -> TableUtils.autoResizeColumn(table, clickingColumn));
            popup.add(one);
        }
        JMenuItem all = new JMenuItem("Tilpass bredden på alle kolonner");
        all.addActionListener(e -> TableUtils.autoResizeAllColumns(table));
        popup.add(all);
    }
}
