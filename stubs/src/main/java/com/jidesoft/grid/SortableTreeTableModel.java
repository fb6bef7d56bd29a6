/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The sortable wrapper for tree table models: rows are sorted among their siblings.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public class SortableTreeTableModel extends SortableTableModel {

    public SortableTreeTableModel(TableModel model) {
        super(model);
    }
}
