/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table that shows the blocks of cells its DefaultSpanTableModel holds as one cell: every cell
 * of a block takes the block's bounds and shows the block's first cell.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class CellSpanTable extends JideTable {

    public CellSpanTable() {
        super();
    }

    public CellSpanTable(TableModel model) {
        super(model);
    }

    /** The span over the view cell, when the model has spans and the view is not sorted. */
    private CellSpan spanAt(int row, int column) {
        TableModel m = getModel();
        if (m instanceof DefaultSpanTableModel && row >= 0 && column >= 0) {
            CellSpan span = ((DefaultSpanTableModel) m).getCellSpanAt(row, convertColumnIndexToModel(column));
            if (span != null && span.getRowSpan() * span.getColumnSpan() > 1) {
                return span;
            }
        }
        return null;
    }

    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        CellSpan span = spanAt(row, column);
        if (span == null) {
            return super.getCellRect(row, column, includeSpacing);
        }
        int firstColumn = convertColumnIndexToView(span.getColumn());
        Rectangle r = super.getCellRect(span.getRow(), firstColumn, includeSpacing);
        Rectangle last = super.getCellRect(span.getRow() + span.getRowSpan() - 1, firstColumn + span.getColumnSpan() - 1, includeSpacing);
        return r.union(last);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        CellSpan span = spanAt(row, column);
        if (span == null) {
            return super.prepareRenderer(renderer, row, column);
        }
        int firstColumn = convertColumnIndexToView(span.getColumn());
        return super.prepareRenderer(getCellRenderer(span.getRow(), firstColumn), span.getRow(), firstColumn);
    }
}
