/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Called on each table a table scroll pane makes.
 */
package com.jidesoft.grid;

import javax.swing.JTable;

public interface TableCustomizer {

    void customize(JTable table);
}
