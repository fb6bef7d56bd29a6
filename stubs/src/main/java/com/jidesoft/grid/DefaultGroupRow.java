/*
 * Stand-in for com.jidesoft.grid.DefaultGroupRow from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class DefaultGroupRow extends DefaultExpandableRow {
}
