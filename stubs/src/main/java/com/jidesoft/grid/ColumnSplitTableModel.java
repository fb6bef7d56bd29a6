/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The columns of one kind (regular 0, header 1, footer 2) of a multi table model, for the table of
 * a TableScrollPane that shows them. Rows are the same as the model's.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

final class ColumnSplitTableModel extends AbstractTableModel implements IndexMapping, MultiTableModel, TableModelListener {

    final TableModel model;
    private final int type;
    private List<Integer> columns = new ArrayList<>();

    ColumnSplitTableModel(TableModel model, int type) {
        this.model = model;
        this.type = type;
        findColumns();
        model.addTableModelListener(this);
    }

    static int typeOf(TableModel model, int column) {
        return model instanceof MultiTableModel ? ((MultiTableModel) model).getColumnType(column) : 0;
    }

    private void findColumns() {
        List<Integer> c = new ArrayList<>();
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (typeOf(model, i) == type) {
                c.add(i);
            }
        }
        columns = c;
    }

    boolean isEmpty() {
        return columns.isEmpty();
    }

    @Override
    public TableModel getActualModel() {
        return model;
    }

    @Override
    public int getActualRowAt(int row) {
        return row;
    }

    @Override
    public int getVisualRowAt(int actualRow) {
        return actualRow;
    }

    @Override
    public int getActualColumnAt(int column) {
        return column >= 0 && column < columns.size() ? columns.get(column) : -1;
    }

    @Override
    public int getRowCount() {
        return model.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return model.getColumnName(columns.get(column));
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return model.getColumnClass(columns.get(column));
    }

    @Override
    public Object getValueAt(int row, int column) {
        return model.getValueAt(row, columns.get(column));
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, row, columns.get(column));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, columns.get(column));
    }

    @Override
    public ConverterContext getConverterContextAt(int row, int column) {
        return model instanceof ContextSensitiveTableModel ? ((ContextSensitiveTableModel) model).getConverterContextAt(row, columns.get(column)) : null;
    }

    @Override
    public EditorContext getEditorContextAt(int row, int column) {
        return model instanceof ContextSensitiveTableModel ? ((ContextSensitiveTableModel) model).getEditorContextAt(row, columns.get(column)) : null;
    }

    @Override
    public Class<?> getCellClassAt(int row, int column) {
        return model instanceof ContextSensitiveTableModel ? ((ContextSensitiveTableModel) model).getCellClassAt(row, columns.get(column)) : getColumnClass(column);
    }

    @Override
    public int getColumnType(int column) {
        return type;
    }

    @Override
    public int getTableIndex(int column) {
        return model instanceof MultiTableModel ? ((MultiTableModel) model).getTableIndex(columns.get(column)) : 0;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            findColumns();
            fireTableStructureChanged();
            return;
        }
        int column = e.getColumn() == TableModelEvent.ALL_COLUMNS ? TableModelEvent.ALL_COLUMNS : columns.indexOf(e.getColumn());
        if (column < 0 && e.getColumn() != TableModelEvent.ALL_COLUMNS) {
            return;
        }
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), column, e.getType()));
    }
}
