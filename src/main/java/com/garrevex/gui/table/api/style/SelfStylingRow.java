package com.garrevex.gui.table.api.style;

import com.jidesoft.grid.CellStyle;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;

import javax.swing.JTable;

/**
 * This is an optional interface for actual rows used in a table.
 * 
 * @param <T> A actual row in the table
 */
public interface SelfStylingRow<T> {

    /**
     * Should we let the style method have the first pass on a cell?
     * 
     * @return true if you want to default styling methods to act on the cells before you get to
     *         change it.
     */
    boolean applyDefaultStyleFrist();

    /**
     * This method will be called during cell rendering. Need to return a new cellstyle.
     * 
     * @param cellStyle Style to be applied. Default style have already been applied if
     *            applyDefaultStyleFirst returned true.
     * @param table table, to be compatible with CellStyleable
     * @param rowNumOnView Rownumber on the view: Will match the one in tablemodel if not a tree
     *            table.
     * @param modelColumnNumber Columnnumber in the table model
     * @param columnKey To be compatible with CellStyleable
     * @param focus To be compatible with CellStyleable
     * @param actualRow The actual row
     * @param garrevexTableLook The look that is applyed to this table
     * @param level To be compatible with CellStyleable
     * @return A cellstyle compatible with the JIDE CellStyleable
     */
    CellStyle modifyCellStyle(CellStyle cellStyle, JTable table, int rowNumOnView,
            int modelColumnNumber, String columnKey, boolean focus, T actualRow,
            GarrevexTableLook garrevexTableLook, int level);
}
