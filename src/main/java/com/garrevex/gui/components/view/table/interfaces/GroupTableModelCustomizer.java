/*
 * Callback that adjusts a JIDE grouping table model after it is created.
 */
package com.garrevex.gui.components.view.table.interfaces;

import com.jidesoft.grid.DefaultGroupTableModel;

public interface GroupTableModelCustomizer {

    public void customizeGroupTableModel(DefaultGroupTableModel tableModel);

}
