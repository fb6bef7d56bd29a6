/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The invisible root of the rows of a tree table model; it is always expanded.
 */
package com.jidesoft.grid;

public class RootExpandableRow extends DefaultExpandableRow {

    final TreeTableModel<?> model;

    RootExpandableRow(TreeTableModel<?> model) {
        this.model = model;
    }

    @Override
    public boolean isExpanded() {
        return true;
    }
}
