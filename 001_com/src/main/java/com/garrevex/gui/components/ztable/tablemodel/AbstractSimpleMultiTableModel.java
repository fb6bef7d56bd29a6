package com.garrevex.gui.components.ztable.tablemodel;

import com.jidesoft.grid.MultiTableModel;

import javax.swing.table.AbstractTableModel;

/**
 * Grunnklasse for tabellmodeller som bare har én tabell: alle kolonnene hører til tabell 0.
 */
public abstract class AbstractSimpleMultiTableModel extends AbstractTableModel implements MultiTableModel {

    @Override
    public int getTableIndex(int columnIndex) {
        return 0;
    }
}
