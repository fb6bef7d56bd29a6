/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A tree table over a DefaultGroupTableModel: its group rows expand and collapse like tree rows.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public class GroupTable extends TreeTable {

    private boolean exportCollapsedRowsToExcel;

    public GroupTable(TableModel model) {
        super(model);
    }

    /** Whether an export to a spreadsheet includes the rows of collapsed groups. */
    public void setExportCollapsedRowsToExcel(boolean export) {
        this.exportCollapsedRowsToExcel = export;
    }
}
