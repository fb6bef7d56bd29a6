/*
 * Stand-in for com.jidesoft.grid.RootExpandableRow from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class RootExpandableRow extends DefaultExpandableRow {
}
