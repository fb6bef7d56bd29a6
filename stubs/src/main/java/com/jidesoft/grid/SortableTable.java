/*
 * Stand-in for com.jidesoft.grid.SortableTable from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class SortableTable extends CellSpanTable {
}
