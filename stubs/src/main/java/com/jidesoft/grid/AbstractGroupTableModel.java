/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The base of tree table models whose upper rows group the rows below them.
 */
package com.jidesoft.grid;

import java.util.List;

public abstract class AbstractGroupTableModel<T extends Row> extends TreeTableModel<T> {

    public AbstractGroupTableModel() {
    }

    public AbstractGroupTableModel(List<T> rows) {
        super(rows);
    }
}
