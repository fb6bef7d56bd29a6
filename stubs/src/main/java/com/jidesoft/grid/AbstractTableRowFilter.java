/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A filter that looks at a whole row: the tree row, or the bean of a bean table model.
 */
package com.jidesoft.grid;

public abstract class AbstractTableRowFilter<T> implements com.jidesoft.filter.Filter<T> {
}
