/*
 * Tree expansion listener for a JIDE tree table. Before any node expands or collapses, it records
 * whether the pane was editing and which row and column were selected, then clears the selection
 * and cancels any active cell edit. The getters expose the recorded state, so other code can
 * restore it afterwards.
 */
package com.garrevex.gui.components.view.table.listeners;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TreeTable;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

public class StopEditingListener implements TreeWillExpandListener {
    private boolean editing = false;
    private final TableScrollPane _pane;
    private final TreeTable table;
    private Row row;
    private int column;

    public StopEditingListener(TableScrollPane pane, TreeTable table) {
        super();
        this._pane = pane;
        this.table = table;
    }

    @Override
    public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException {
        cancelEditing(treeExpansionEvent);
    }

    @Override
    public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException {
        cancelEditing(treeExpansionEvent);
    }

    /**
     * The row and column must be read before clearSelection, because afterwards the pane no longer
     * reports them. No ExpandVetoException is thrown, so the expansion or collapse always goes
     * ahead.
     */
    private void cancelEditing(TreeExpansionEvent treeExpansionEvent) {
        this.editing = this._pane.isEditing();
        this.row = table.getRowAt(this._pane.getSelectedRow());
        this.column = this._pane.getSelectedColumn();
        this._pane.clearSelection();
        // Cancelling discards the edited value instead of committing it.
        if (_pane.getCellEditor() != null) {
            _pane.getCellEditor().cancelCellEditing();
        }
    }

    /**
     * The value holds the state from the most recent expand or collapse, and stays false until one
     * happens.
     */
    public boolean isEditing() {
        return editing;
    }

    public int getColumn() {
        return column;
    }

    public Row getRow() {
        return row;
    }
}
