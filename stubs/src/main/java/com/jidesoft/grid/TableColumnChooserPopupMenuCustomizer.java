/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Header menu items that hide the clicked column, show a hidden one, or show them all.
 */
package com.jidesoft.grid;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {

    @Override
    public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        JTable table = header.getTable();
        if (table == null) {
            return;
        }
        TableHeaderPopupMenuInstaller.addSeparatorIfNecessary(popup);
        if (clickingColumn >= 0 && table.getColumnCount() > 1) {
            int modelIndex = table.convertColumnIndexToModel(clickingColumn);
            JMenuItem hide = new JMenuItem("Skjul kolonnen");
            hide.addActionListener(e -> TableColumnChooser.hideColumn(table, modelIndex));
            popup.add(hide);
        }
        int[] hidden = TableColumnChooser.getAllHiddenColumns(table);
        if (hidden.length > 0) {
            JMenu show = new JMenu("Vis kolonne");
            for (int modelIndex : hidden) {
                JMenuItem item = new JMenuItem(table.getModel().getColumnName(modelIndex));
                item.addActionListener(e -> TableColumnChooser.showColumn(table, modelIndex, Math.max(clickingColumn + 1, 0)));
                show.add(item);
            }
            popup.add(show);
            JMenuItem all = new JMenuItem("Vis alle kolonner");
            all.addActionListener(e -> TableColumnChooser.showAllColumns(table));
            popup.add(all);
        }
    }
}
