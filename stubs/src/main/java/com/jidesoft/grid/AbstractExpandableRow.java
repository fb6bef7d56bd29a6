/*
 * Stand-in for com.jidesoft.grid.AbstractExpandableRow from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public abstract class AbstractExpandableRow implements ExpandableRow {
}
