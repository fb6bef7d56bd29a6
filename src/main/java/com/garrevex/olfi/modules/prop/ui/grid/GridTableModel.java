/*
 * Shows a flat list of PropValueModel entries as an editable Swing table. The constructor uses
 * GridTableUtil once to derive the columns and the row count. The columns are named after the
 * entries that share the first entry's group id. Each later cell read or write maps its row and
 * column back to one entry in that list. The list must therefore be ordered row by row, and the
 * cached row count goes stale if the list's length changes afterwards.
 */
package com.garrevex.olfi.modules.prop.ui.grid;

import com.garrevex.olfi.modules.prop.model.PropValue;
import com.garrevex.olfi.modules.prop.model.PropValueModel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class GridTableModel extends AbstractTableModel {

    private final List<PropValueModel> rows;
    private final List<String> deduceColumns;
    private final int rowsCount;

    public GridTableModel(List<PropValueModel> rows) {
        this.rows = rows;
        deduceColumns = GridTableUtil.deduceColumns(rows);
        rowsCount = GridTableUtil.deduceRows(rows, deduceColumns);
    }

    @Override
    public int getColumnCount() {
        return deduceColumns.size();
    }

    @Override
    public String getColumnName(int column) {
        return deduceColumns.get(column);
    }

    @Override
    public int getRowCount() {
        return rowsCount;
    }

    @Override
    public Object getValueAt(int row, int column) {
        final PropValueModel model = GridTableUtil.getRow(rows, deduceColumns, row, column);
        return model.getVirtual_value();
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {
        final PropValueModel model = GridTableUtil.getRow(rows, deduceColumns, row, column);
        // A value that is not a PropValue throws ClassCastException here.
        model.setVirtual_value((PropValue) aValue);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return PropValue.class;
    }

}
