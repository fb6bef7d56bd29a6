/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A tree-table row that can hold child rows.
 */
package com.jidesoft.grid;

public interface ExpandableRow extends Row, Expandable {
}
