/*
 * Stand-in for com.jidesoft.grid.GroupTable from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class GroupTable extends TreeTable {
}
