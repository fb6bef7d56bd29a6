/*
 * Contract for a tree table view whose rows are JIDE Row objects under a root expandable row. It
 * mirrors the flat table view but returns a TreeTable and a TreeTableModel, gives selected indices
 * as an int array, and adds row indexing and a row count. Rows can be added at the top level,
 * under a parent, or at an index.
 */
package com.garrevex.gui.components.view.table.interfaces;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.RootExpandableRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.grid.TreeTableModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public interface TreeTableView<T extends Row> extends TableViewSelection {
    TableScrollPane getTableScrollPane();

    TreeTable getTable();

    JTable createTable(TableModel tableModel, boolean isHierarchical, int fixedRows, boolean hasPreference, int tableHeaderWidth);

    TreeTableModel getTableModel();

    MultiTableModel getFooterTableModel();

    int[] getSelectedRowIndices();

    /**
     * Unlike the flat view, getting the selected objects can throw NotFoundException.
     */
    List<T> getSelectedObjects() throws NotFoundException;

    T getSelectedObject() throws NotFoundException;

    RootExpandableRow getRoot();

    List<T> getRows();

    /**
     * The flag lets a caller ask for the row list to be rebuilt instead of reused.
     */
    List<T> getRows(boolean forceRecreate);

    T getRowAt(int rowIndex) throws NotFoundException;

    int getRowIndex(T row);

    int getRowCount();

    void addRows(T... rows);

    void addRows(T parent, List<T> rows);

    void addRows(T parent, T row);

    void addRows(int index, T... rows);

    void addRows(T parent, int index, T... row);

    /**
     * The flag chooses whether rows inserted at the index are added to a parent row.
     */
    void addRows(int index, boolean addToParent, T... rows);

    void removeRows(Pair<Integer, T>... rows);

    void removeRows(Integer... indices);

    void removeRows(T... rows);
}
