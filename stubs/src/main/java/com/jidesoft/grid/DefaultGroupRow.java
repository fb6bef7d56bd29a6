/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A row of a grouped table that stands for all the rows sharing one value of a grouped column.
 */
package com.jidesoft.grid;

public class DefaultGroupRow extends DefaultExpandableRow {

    private final Object groupValue;
    private final int groupColumn;
    private final Object[] summaries;

    DefaultGroupRow(Object groupValue, int groupColumn, int columnCount) {
        this.groupValue = groupValue;
        this.groupColumn = groupColumn;
        this.summaries = new Object[columnCount];
    }

    /** The value the rows of the group share. */
    public Object getGroupValue() {
        return groupValue;
    }

    /** The column, in the model being grouped, that the group is made by. */
    public int getGroupColumn() {
        return groupColumn;
    }

    void setSummary(int column, Object value) {
        if (column >= 0 && column < summaries.length) {
            summaries[column] = value;
        }
    }

    /** The summary of the group's rows in the column of the grouped model, or null. */
    Object getSummary(int column) {
        return column >= 0 && column < summaries.length ? summaries[column] : null;
    }

    @Override
    public Object getValueAt(int columnIndex) {
        TreeTableModel<?> model = getTreeTableModel();
        return model instanceof DefaultGroupTableModel ? ((DefaultGroupTableModel) model).getGroupRowValueAt(this, columnIndex) : null;
    }

    @Override
    public String toString() {
        return String.valueOf(groupValue);
    }
}
