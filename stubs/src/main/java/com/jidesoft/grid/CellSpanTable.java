/*
 * Stand-in for com.jidesoft.grid.CellSpanTable from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class CellSpanTable extends JideTable {
}
