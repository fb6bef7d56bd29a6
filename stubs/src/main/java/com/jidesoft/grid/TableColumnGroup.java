/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A title over a group of adjacent columns in a nested table header.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

public class TableColumnGroup {

    private final String text;
    private final List<TableColumn> columns = new ArrayList<>();

    public TableColumnGroup(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void add(TableColumn column) {
        columns.add(column);
    }

    public boolean contains(TableColumn column) {
        return columns.contains(column);
    }
}
