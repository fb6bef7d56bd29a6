/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The filterable wrapper for tree table models: by default a shown row keeps its parents shown.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public class FilterableTreeTableModel extends FilterableTableModel {

    public FilterableTreeTableModel(TableModel model) {
        super(model);
        setKeepParentNode(true);
    }
}
