/*
 * Stand-in for com.jidesoft.grid.DefaultExpandableRow from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class DefaultExpandableRow extends AbstractExpandableRow {
}
