/*
 * Stand-in for JIDE's commercial pivot grid (com.jidesoft.pivot), which no registry serves. The pivot engine is not rebuilt: the rows of the source show as they are, with a grand total row.
 * Gives the cell styles of the data cells and the headings of a pivot table.
 */
package com.jidesoft.pivot;

import com.jidesoft.grid.CellStyle;

public interface PivotCellStyleProvider {

    CellStyle getDataTableCellStyleAt(DataTableModel model, HeaderTableModel rowHeaderModel, HeaderTableModel columnHeaderModel, int rowIndex, int columnIndex);

    CellStyle getColumnHeaderCellStyleAt(HeaderTableModel model, int rowIndex, int columnIndex);

    CellStyle getRowHeaderCellStyleAt(HeaderTableModel model, int rowIndex, int columnIndex);
}
