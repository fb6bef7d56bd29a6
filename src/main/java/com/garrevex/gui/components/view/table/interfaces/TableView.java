/*
 * Contract for a flat table view whose rows are objects of type T. It exposes the scroll pane, the
 * table and its models, builds tables, and offers selection queries that return indices, objects,
 * or index and object pairs. Rows can be added, inserted, removed several ways, or cleared.
 */
package com.garrevex.gui.components.view.table.interfaces;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public interface TableView<T> extends TableViewSelection {
    TableScrollPane getTableScrollPane();

    /**
     * Declares a checked IllegalAccessException, so each caller must handle it.
     */
    JTable getTable() throws IllegalAccessException;

    JTable createTable(TableModel tableModel, boolean isHierarchical, int fixedRows, boolean hasPreference, int tableHeaderWidth);

    MultiTableModel getTableModel();

    MultiTableModel getFooterTableModel();
    
    Integer[] getSelectedRowIndices();

    List<T> getSelectedObjects();

    T getSelectedObject() throws NotFoundException;

    List<Pair<Integer, T>> getSelectedRows();

    /**
     * Declares NotFoundException, which an implementation can throw when there is no selected row.
     */
    Pair<Integer, T> getSelectedRow() throws NotFoundException;

    List<T> getRows();

    T getRowAt(int i);

    void insertRow(int rowIndex, T row);

    boolean addRows(T... rows);

    /**
     * Several overloads remove rows by pair, index, object or list, and each returns the removed
     * objects.
     */
    List<T> removeRows(Pair<Integer, T>... rowPairs);
    
    List<T> removeRows(Integer... rowIndices);
    
    List<T> removeRows(T... rows);
    
    List<T> removeRows(List<T> rows);
    
    void clearRows();
}
