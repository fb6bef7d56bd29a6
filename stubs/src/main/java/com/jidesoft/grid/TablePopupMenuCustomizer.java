/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Fills the popup menu shown on the cells of a table.
 */
package com.jidesoft.grid;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

public interface TablePopupMenuCustomizer {

    void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn);
}
