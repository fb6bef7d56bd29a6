/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model whose columns are shown in several tables: each column says whether it is a
 * header column (1), a regular column (0) or a footer column (2), and in which table of its kind.
 */
package com.jidesoft.grid;

public interface MultiTableModel extends ContextSensitiveTableModel {

    int getColumnType(int columnIndex);

    int getTableIndex(int columnIndex);
}
