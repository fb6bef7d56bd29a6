/*
 * Stand-in for com.jidesoft.grid.TableUtils from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public final class TableUtils {
}
