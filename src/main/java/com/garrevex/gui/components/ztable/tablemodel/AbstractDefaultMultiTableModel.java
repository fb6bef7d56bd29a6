package com.garrevex.gui.components.ztable.tablemodel;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ToolTipSupport;

/**
 * Standardmodell uten konverter- og editorkontekster, med sorterings-tooltip på kolonnene.
 */
public abstract class AbstractDefaultMultiTableModel
        extends AbstractSimpleMultiTableModel
        implements ContextSensitiveTableModel, ToolTipSupport {

    /**
     * No converter context is supplied for any cell, so cells use the table's default conversion.
     */
    @Override
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        return null;
    }

    @Override
    public int getColumnType(int columnIndex) {
        // Every column reports type 0, a plain column with no header or footer part.
        return 0;
    }

    /**
     * Tooltip for å liste opp aktuelt column-navn kolonne klikkes på.
     *
     * @param columnIndex Index (nummer) på kolonnen som skal klikkes på.
     * @return Tekst med navn på kolonnen.
     */
    public String getToolTipText(int columnIndex) {
        // Negative indexes get no tooltip; any index from 0 upward is passed on to getColumnName.
        if (columnIndex > -1) {
            return "Klikk for å sortere: " + getColumnName(columnIndex);
        }

         //Debug stuff
            System.err.println("prøver å hente ut columnIndex: " + columnIndex);
        

        return null;
    }
}
