/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model whose rows are tree rows.
 */
package com.jidesoft.grid;

interface TreeRows {

    Row getRowAt(int rowIndex);

    int getRowIndex(Row row);
}
