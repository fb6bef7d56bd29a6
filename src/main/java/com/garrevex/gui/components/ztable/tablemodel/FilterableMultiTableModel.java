/*
 * Wraps a TableModel in a JIDE FilterableTreeTableModel and decides for each column index whether
 * filtering and auto filtering are allowed, using two integer lists. The filterable list acts as
 * an allow-list only once it has entries, while the auto-filter list grants nothing until columns
 * are added to it. The getters hand out the live lists and the setters replace them, so changes
 * made through either are seen by the next query.
 */
package com.garrevex.gui.components.ztable.tablemodel;

import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.MultiTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

public class FilterableMultiTableModel
        extends FilterableTreeTableModel
        implements MultiTableModel {

    /**
     * Kolonnene i modellen som kan filtreres med autofilter.
     */
    private List<Integer> autoFilterableColumns;
    /**
     * Kolonnene i modellen som kan filtreres. Tom liste betyr at alle kolonner kan filtreres.
     */
    private List<Integer> filterableColumns;

    public FilterableMultiTableModel(TableModel model) {
        super(model);

        autoFilterableColumns = new ArrayList<>();
        filterableColumns = new ArrayList<>();
    }

    @Override
    public boolean isColumnFilterable(int column) {
        // An empty list lets every column through; with columns 1 and 3 added, column 2 returns
        // false.
        if (!filterableColumns.isEmpty()) {
            if (!filterableColumns.contains(column)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isColumnAutoFilterable(int column) {
        // The int is boxed and matched by value, and with an empty list no column is
        // auto-filterable.
        if (autoFilterableColumns.contains(column)) {
            return true;
        }

        return false;
    }

    /**
     * legger til filterable kolonner
     */
    public void addFilterableColumns(Integer... columns) {
        filterableColumns.addAll(Arrays.asList(columns));
    }

    /**
     * legger til autofilterable kolonner
     */
    public void addAutoFilterableColumns(Integer... columns) {
        autoFilterableColumns.addAll(Arrays.asList(columns));
    }

    public List<Integer> getAutoFilterableColumns() {
        return autoFilterableColumns;
    }

    public void setAutoFilterableColumns(List<Integer> autoFilterableColumns) {
        this.autoFilterableColumns = autoFilterableColumns;
    }

    public List<Integer> getFilterableColumns() {
        return filterableColumns;
    }

    public void setFilterableColumns(List<Integer> filterableColumns) {
        this.filterableColumns = filterableColumns;
    }
}
