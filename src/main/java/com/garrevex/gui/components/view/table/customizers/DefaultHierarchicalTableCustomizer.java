/*
 * Composite customizer for hierarchical tables. It runs every added HierarchicalTableCustomizer in
 * insertion order, then installs the component factory on the table if one was set.
 */
package com.garrevex.gui.components.view.table.customizers;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.garrevex.gui.components.view.table.interfaces.HierarchicalTableCustomizer;

import java.util.ArrayList;
import java.util.List;

public class DefaultHierarchicalTableCustomizer implements HierarchicalTableCustomizer {

    private HierarchicalTableComponentFactory factory;
    private List<HierarchicalTableCustomizer> tableCustomizers = new ArrayList<HierarchicalTableCustomizer>();

    public boolean addHierarchicalTableCustomizer(HierarchicalTableCustomizer tableCustom) {
        return tableCustomizers.add(tableCustom);
    }

    @Override
    public void customizeHierarchicalTable(HierarchicalTable hierarchicalTable) {
        for (HierarchicalTableCustomizer tableCustom : tableCustomizers) {
            tableCustom.customizeHierarchicalTable(hierarchicalTable);
        }
        // The factory is set after the delegates run, so it takes precedence over one they
        // installed; with no factory the table's own is left alone.
        if(factory != null) {
            hierarchicalTable.setComponentFactory(factory);
        }
    }

    public void setComponentFactory(HierarchicalTableComponentFactory factory) {
        this.factory = factory;

    }
}
