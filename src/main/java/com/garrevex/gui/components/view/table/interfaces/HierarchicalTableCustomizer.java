/*
 * Callback that adjusts a JIDE hierarchical table after it is created.
 */
package com.garrevex.gui.components.view.table.interfaces;

import com.jidesoft.grid.HierarchicalTable;

public interface HierarchicalTableCustomizer {
    public void customizeHierarchicalTable(HierarchicalTable hierarchicalTable);

}
