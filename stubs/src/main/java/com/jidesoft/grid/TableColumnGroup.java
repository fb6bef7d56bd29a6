/*
 * Stand-in for com.jidesoft.grid.TableColumnGroup from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class TableColumnGroup {
}
