/*
 * Adapts the shared popup customizer, built from the table tab, to JIDE's table popup interface.
 */
package com.garrevex.gui.components.view.table.customizers;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.gui.components.view.customizers.DefaultPopupMenuCustomizer;
import com.garrevex.gui.components.view.table.AbstractTableTab;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class DefaultTablePopupMenuCustomizer extends DefaultPopupMenuCustomizer implements TablePopupMenuCustomizer {

    public DefaultTablePopupMenuCustomizer(AbstractTableTab tableTab) {
        super(tableTab);
    }

    @Override
    public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
        // Table, row and column are ignored, so the menu is filled the same way for any clicked
        // cell.
        customizePopupMenu(popup);
    }
}
