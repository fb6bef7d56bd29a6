/*
 * Stand-in for com.jidesoft.grid.HierarchicalTable from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class HierarchicalTable extends SortableTable {
}
