/*
 * Reads every cell straight from the list given to the constructor, which is kept by reference
 * rather than copied, so its size and contents at the moment of each call decide what the table
 * shows.
 */
package com.garrevex.olfi.modules.imports.multicase.tables;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ztable.tablemodel.AbstractDefaultMultiTableModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Files in the archive by the day they were last changed (the first column, which the table
 * groups on), with their name and time of change.
 */
public class Rep_nodeObjectModifiedDateTableModel extends AbstractDefaultMultiTableModel {

    private static final String[] COLUMN_NAMES = new String[]{"Dato", "Navn", "Endret"};

    private final List<rep_nodeObject> nodes;

    public Rep_nodeObjectModifiedDateTableModel(List<rep_nodeObject> nodes) {
        this.nodes = nodes;
    }

    @Override
    public int getRowCount() {
        return nodes.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return COLUMN_NAMES[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Only column 2 reports Date; column 0 holds the day already formatted as text, so it
        // reports String just like the name.
        switch (columnIndex) {
            case 2:
                return Date.class;
            default:
                return String.class;
        }
    }

    @Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        // Every cell in a column has that column's class; the row index is ignored.
        return getColumnClass(columnIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        rep_nodeObject node = nodes.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // A new formatter per call cuts the change time down to yyyy-MM-dd, so every file
                // changed on the same day gets identical text in this column; a null time gives a
                // null cell.
                return node.getModified() == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(node.getModified());
            case 1:
                return node.getName();
            default:
                // Column 2, and any index past it, returns the raw Date, which is null when the
                // node has none.
                return node.getModified();
        }
    }
}
