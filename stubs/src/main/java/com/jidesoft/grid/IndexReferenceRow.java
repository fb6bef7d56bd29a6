/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A row of a grouped table that stands for one row of the model being grouped.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public interface IndexReferenceRow extends Row {

    /** The row index in the model given by getTableModel(). */
    int getRowIndex();

    TableModel getTableModel();
}
