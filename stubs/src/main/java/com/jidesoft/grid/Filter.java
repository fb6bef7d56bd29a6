/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A filter on the values of a table column.
 */
package com.jidesoft.grid;

public interface Filter extends com.jidesoft.filter.Filter<Object> {
}
