/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Gives the cell style of a cell of a table, by view row and view column.
 */
package com.jidesoft.grid;

import javax.swing.JTable;

public interface TableStyleProvider {

    CellStyle getCellStyleAt(JTable table, int rowIndex, int columnIndex);
}
