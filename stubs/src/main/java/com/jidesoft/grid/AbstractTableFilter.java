/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A filter of table values that can see which cell of which model it is looking at.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public abstract class AbstractTableFilter extends AbstractFilter {

    private int rowIndex = -1;
    private int columnIndex = -1;

    public AbstractTableFilter() {
    }

    public AbstractTableFilter(String name) {
        super(name);
    }

    void setCell(TableModel model, int row, int column) {
        this.rowIndex = row;
        this.columnIndex = column;
    }

    /** The row, in the model being filtered, of the value being filtered. */
    public int getRowIndex() {
        return rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }
}
