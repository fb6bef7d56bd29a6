/*
 * Stand-in for com.jidesoft.grid.TreeTable from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class TreeTable extends SortableTable {
}
