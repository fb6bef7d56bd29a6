package com.garrevex.gui.components.ztable.tablemodel.footer;

import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * Total footer that only sums the columns whose names are in the given list (case-insensitive).
 */
public class TotalFooterMultiBeanTableModel extends TotalFooterMultiTableModel {

    private final List<String> addableColumns;

    /**
     * Creates a SimpleTableModel above another SimpleTableModel
     * 
     * @param tableModel
     *            The frontmodel to lay over
     */
    @SuppressWarnings("unchecked")
    public TotalFooterMultiBeanTableModel(MultiBeanTableModel tableModel, List<String> addableColumns) {
        super(tableModel, tableModel);
        this.addableColumns = addableColumns;
    }

    @Override
    public boolean isAddable(final int rowIndex, final int columnIndex) {
        final TableModel tableModel = getTableModel();
        if (tableModel != null) {
            final String columnName = tableModel.getColumnName(columnIndex);
            // Matching is on column name only, so every row of a listed column is added; a null
            // list means nothing is summed.
            final boolean contains = contains(columnName, addableColumns);
            println(columnName + " contains: " + contains);
            return contains;
        }
        return false;
    }

    private static boolean contains(String value, List<String> addable) {
        if (addable != null) {
            for (String check : addable) {
                // The listed name is the receiver, so a null entry in the list would throw, while
                // a null column name just fails to match.
                if (check.equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }

        return false;
    }

    // Debug output is disabled
    private void println(String string) {
    }

}
