/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The shared base of the sorting and filtering wrappers: a table model that shows the rows of its
 * actual model in another order or a subset of them. Everything else is passed through.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

abstract class RowMappedTableModel extends AbstractTableModel implements IndexMapping, MultiTableModel, TableModelListener {

    protected TableModel model;
    private int[] rows;
    private int[] inverse;

    RowMappedTableModel(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
    }

    /** Puts another model under this one; it must show the same columns. */
    void setActualModel(TableModel actual) {
        model.removeTableModelListener(this);
        model = actual;
        model.addTableModelListener(this);
        invalidate();
        fireTableDataChanged();
    }

    /** The rows of the actual model, in the order they are shown. */
    abstract int[] computeRows();

    /** Forgets the row mapping; it is worked out again when next needed. */
    void invalidate() {
        rows = null;
        inverse = null;
    }

    int[] rows() {
        int[] r = rows;
        if (r == null) {
            r = computeRows();
            rows = r;
        }
        return r;
    }

    static int[] identity(int n) {
        int[] r = new int[n];
        for (int i = 0; i < n; i++) {
            r[i] = i;
        }
        return r;
    }

    @Override
    public TableModel getActualModel() {
        return model;
    }

    @Override
    public int getActualRowAt(int row) {
        int[] r = rows();
        return row >= 0 && row < r.length ? r[row] : -1;
    }

    @Override
    public int getVisualRowAt(int actualRow) {
        int[] r = rows();
        int[] inv = inverse;
        if (inv == null || inv.length != model.getRowCount()) {
            inv = new int[Math.max(model.getRowCount(), 0)];
            java.util.Arrays.fill(inv, -1);
            for (int i = 0; i < r.length; i++) {
                if (r[i] >= 0 && r[i] < inv.length) {
                    inv[r[i]] = i;
                }
            }
            inverse = inv;
        }
        return actualRow >= 0 && actualRow < inv.length ? inv[actualRow] : -1;
    }

    @Override
    public int getActualColumnAt(int column) {
        return column;
    }

    @Override
    public int getRowCount() {
        return rows().length;
    }

    @Override
    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        int actual = getActualRowAt(row);
        return actual < 0 ? null : model.getValueAt(actual, column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        int actual = getActualRowAt(row);
        if (actual >= 0) {
            model.setValueAt(value, actual, column);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        int actual = getActualRowAt(row);
        return actual >= 0 && model.isCellEditable(actual, column);
    }

    @Override
    public ConverterContext getConverterContextAt(int row, int column) {
        int actual = getActualRowAt(row);
        return model instanceof ContextSensitiveTableModel && actual >= 0
                ? ((ContextSensitiveTableModel) model).getConverterContextAt(actual, column) : null;
    }

    @Override
    public EditorContext getEditorContextAt(int row, int column) {
        int actual = getActualRowAt(row);
        return model instanceof ContextSensitiveTableModel && actual >= 0
                ? ((ContextSensitiveTableModel) model).getEditorContextAt(actual, column) : null;
    }

    @Override
    public Class<?> getCellClassAt(int row, int column) {
        int actual = getActualRowAt(row);
        return model instanceof ContextSensitiveTableModel && actual >= 0
                ? ((ContextSensitiveTableModel) model).getCellClassAt(actual, column) : getColumnClass(column);
    }

    @Override
    public int getColumnType(int column) {
        return model instanceof MultiTableModel ? ((MultiTableModel) model).getColumnType(column) : 0;
    }

    @Override
    public int getTableIndex(int column) {
        return model instanceof MultiTableModel ? ((MultiTableModel) model).getTableIndex(column) : 0;
    }

    /**
     * A change of cell values keeps the row mapping and is passed on for the rows that show
     * them; any other change works the mapping out again.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            invalidate();
            fireTableStructureChanged();
            return;
        }
        if (e.getType() == TableModelEvent.UPDATE && e.getLastRow() != Integer.MAX_VALUE && !remapOnUpdate()) {
            for (int actual = e.getFirstRow(); actual <= e.getLastRow(); actual++) {
                int row = getVisualRowAt(actual);
                if (row >= 0) {
                    fireTableChanged(new TableModelEvent(this, row, row, e.getColumn()));
                }
            }
            return;
        }
        invalidate();
        fireTableDataChanged();
    }

    /** Whether a change of values works the row mapping out again. */
    boolean remapOnUpdate() {
        return false;
    }

    /** The tree rows behind this model's rows, when its actual model has them. */
    TreeRows treeRows() {
        TableModel m = model instanceof ColumnSplitTableModel ? ((ColumnSplitTableModel) model).model : model;
        return m instanceof TreeRows ? (TreeRows) m : null;
    }
}
