package com.garrevex.gui.components.ztable.tablemodel;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.MultiTableModel;

import javax.swing.table.AbstractTableModel;

/**
 * Grunnklasse for tabellmodeller som bare har én tabell: alle kolonnene hører til tabell 0, hver
 * celle har kolonnens klasse, og ingen celle har egen konverter- eller editorkontekst.
 */
public abstract class AbstractSimpleMultiTableModel extends AbstractTableModel implements MultiTableModel {

    @Override
    public int getTableIndex(int columnIndex) {
        return 0;
    }

    @Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        return getColumnClass(columnIndex);
    }

    @Override
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        return null;
    }
}
