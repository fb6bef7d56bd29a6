/*
 * Stand-in for JIDE's commercial pivot grid (com.jidesoft.pivot), which no registry serves. The pivot engine is not rebuilt: the rows of the source show as they are, with a grand total row.
 * The row or column headings of a pivot table: which of them are totals.
 */
package com.jidesoft.pivot;

import javax.swing.table.AbstractTableModel;

public class HeaderTableModel extends AbstractTableModel {

    private final int count;
    private final int grandTotal;

    HeaderTableModel(int count, int grandTotal) {
        this.count = count;
        this.grandTotal = grandTotal;
    }

    /**
     * Always false here: no subtotal rows are made, though JIDE's pivot grid can show them.
     */
    public boolean isSubtotalRowOrColumn(int index) {
        return false;
    }

    public boolean isGrandTotalRowOrColumn(int index) {
        return index >= 0 && index == grandTotal;
    }

    @Override
    public int getRowCount() {
        return count;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return rowIndex == grandTotal ? "Totalt" : Integer.toString(rowIndex + 1);
    }
}
