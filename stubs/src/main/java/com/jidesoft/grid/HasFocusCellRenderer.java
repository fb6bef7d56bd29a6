/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Marks a cell renderer that paints the focused cell itself.
 */
package com.jidesoft.grid;

public interface HasFocusCellRenderer {
}
