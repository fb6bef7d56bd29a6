/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Gives the cell style of a cell of the table's model.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public interface CellStyleProvider {

    CellStyle getCellStyleAt(TableModel model, int rowIndex, int columnIndex);
}
