/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A tree table over a DefaultGroupTableModel: its group rows expand and collapse like tree rows.
 */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * In this stub setExportCollapsedRowsToExcel ignores its flag, unlike JIDE's GroupTable, which
 * keeps it.
 */
public class GroupTable extends TreeTable {

    public GroupTable(TableModel model) {
        super(model);
    }

    /**
     * Whether an export to a spreadsheet includes the rows of collapsed groups; the export here
     * writes the rows the table shows.
     */
    public void setExportCollapsedRowsToExcel(boolean export) {
    }
}
