/*
 * Stand-in for com.jidesoft.grid.CellSpan from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class CellSpan {
}
