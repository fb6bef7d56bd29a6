/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model that gives the tooltip of each column header.
 */
package com.jidesoft.grid;

public interface ToolTipSupport {

    String getToolTipText(int columnIndex);
}
