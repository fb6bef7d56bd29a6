/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Shows columns of another model, and calculated columns beside them.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class CalculatedTableModel extends AbstractTableModel implements TableModelWrapper {

    private final TableModel model;
    /** Each column: an Integer column of the model, or a calculated column. */
    private final List<Object> columns = new ArrayList<>();

    public CalculatedTableModel(TableModel model) {
        this.model = model;
        model.addTableModelListener(e -> fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), TableModelEvent.ALL_COLUMNS, e.getType())));
    }

    @Override
    public TableModel getActualModel() {
        return model;
    }

    /** Shows every column of the model. */
    public void addAllColumns() {
        for (int c = 0; c < model.getColumnCount(); c++) {
            columns.add(c);
        }
        fireTableStructureChanged();
    }

    public void addColumn(ExpressionCalculatedColumn column) {
        columns.add(column);
        fireTableStructureChanged();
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
        Object c = columns.get(column);
        return c instanceof Integer ? model.getColumnName((Integer) c) : ((ExpressionCalculatedColumn) c).getName();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        Object c = columns.get(column);
        return c instanceof Integer ? model.getColumnClass((Integer) c) : Double.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object c = columns.get(column);
        return c instanceof Integer ? model.getValueAt(row, (Integer) c) : ((ExpressionCalculatedColumn) c).getValueAt(row);
    }
}
