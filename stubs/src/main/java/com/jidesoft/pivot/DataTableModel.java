/*
 * Stand-in for JIDE's commercial pivot grid (com.jidesoft.pivot), which no registry serves. The pivot engine is not rebuilt: the rows of the source show as they are, with a grand total row.
 * The cells of a pivot table: the rows of the source, then, when asked for, the grand total of
 * each numeric column.
 */
package com.jidesoft.pivot;

import java.math.BigDecimal;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class DataTableModel extends AbstractTableModel {

    /** The summary type of a total cell: a sum. */
    static final int SUM = 0;

    private final TableModel source;
    private final boolean totalRow;

    DataTableModel(TableModel source, boolean totalRow) {
        this.source = source;
        this.totalRow = totalRow;
    }

    boolean isTotalRow(int row) {
        return totalRow && row == source.getRowCount();
    }

    @Override
    public int getRowCount() {
        return source.getRowCount() + (totalRow ? 1 : 0);
    }

    @Override
    public int getColumnCount() {
        return source.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return source.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return source.getColumnClass(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (!isTotalRow(row)) {
            return source.getValueAt(row, column);
        }
        BigDecimal sum = null;
        Object last = null;
        for (int r = 0; r < source.getRowCount(); r++) {
            Object v = source.getValueAt(r, column);
            if (v instanceof Number) {
                sum = (sum == null ? BigDecimal.ZERO : sum).add(new BigDecimal(v.toString()));
                last = v;
            }
        }
        if (sum == null) {
            return null;
        }
        if (last instanceof Double) {
            return sum.doubleValue();
        } else if (last instanceof Float) {
            return sum.floatValue();
        } else if (last instanceof Integer) {
            return sum.intValue();
        } else if (last instanceof Long) {
            return sum.longValue();
        }
        return sum;
    }

    /** The summary type of the cell: SUM for the total row, -1 for the source's cells. */
    public int getSummaryTypeAt(int row, int column) {
        return isTotalRow(row) ? SUM : -1;
    }
}
