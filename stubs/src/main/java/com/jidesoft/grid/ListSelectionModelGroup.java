/*
 * Stand-in for com.jidesoft.grid.ListSelectionModelGroup from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.grid;

public class ListSelectionModelGroup {
}
