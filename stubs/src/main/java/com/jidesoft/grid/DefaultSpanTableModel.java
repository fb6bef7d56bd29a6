/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A DefaultTableModel that also holds blocks of cells to be shown as one cell.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class DefaultSpanTableModel extends DefaultTableModel {

    private final List<CellSpan> spans = new ArrayList<>();

    public DefaultSpanTableModel() {
    }

    public void addCellSpan(CellSpan span) {
        spans.add(span);
        fireTableDataChanged();
    }

    /** The span covering the cell, or null. */
    public CellSpan getCellSpanAt(int row, int column) {
        for (CellSpan span : spans) {
            if (span.contains(row, column)) {
                return span;
            }
        }
        return null;
    }
}
