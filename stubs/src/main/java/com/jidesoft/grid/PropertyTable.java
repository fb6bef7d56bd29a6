/*
 * Stand-in for com.jidesoft.grid.PropertyTable from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class PropertyTable extends TreeTable {
}
