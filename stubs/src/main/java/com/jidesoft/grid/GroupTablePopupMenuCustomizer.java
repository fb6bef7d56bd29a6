/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Header menu items of a grouped table: group by the clicked column, stop grouping by it, or
 * stop all grouping.
 */
package com.jidesoft.grid;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class GroupTablePopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {

    @Override
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        JTable table = header.getTable();
        DefaultGroupTableModel m = table == null ? null
                : (DefaultGroupTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel(), DefaultGroupTableModel.class);
        if (m == null) {
            return;
        }
        TableHeaderPopupMenuInstaller.addSeparatorIfNecessary(popup);
        if (clickingColumn >= 0) {
            int column = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(clickingColumn), m);
            int actual = m.getActualColumnAt(column);
            if (actual >= 0 && !m.isColumnGrouped(actual)) {
                // The menu texts here are fixed Norwegian strings. JIDE takes them from its
                // localized resource bundles.
                JMenuItem group = new JMenuItem("Grupper etter denne kolonnen");
                group.addActionListener(e -> {
                    m.addGroupColumn(actual);
                    m.groupAndRefresh();
                });
                popup.add(group);
            }
        }
        if (m.getGroupColumnCount() > 0) {
            JMenuItem clear = new JMenuItem("Fjern gruppering");
            clear.addActionListener(e -> {
                m.clearGroupColumns();
                m.groupAndRefresh();
            });
            popup.add(clear);
        }
    }
}
