/*
 * Adds bold text with a dark gray line above and below to every cell of a sum row in the project
 * overview table. Other rows keep the base style.
 */
package com.garrevex.olfi.modules.project.reports.projectoverview;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;

public class ProjectOverviewStyleProvider extends GarrevexTableCellStyler<ProjectOverviewRow> {



    public ProjectOverviewStyleProvider(GarrevexTable<ProjectOverviewRow> table) {
        super(table);
    }

    @Override
    public CellStyle getCellStyleAt(JTable jtable, int row, int column) {
        CellStyle cellStyleAt = super.getCellStyleAt(jtable, row, column);
        // The view row index is mapped through the model wrappers to the underlying row, so
        // sorting or filtering does not pick the wrong row object.
        int actualRowAt = TableModelWrapperUtils.getActualRowAt(jtable.getModel(), row);
        ProjectOverviewRow rowAt = getTable().getRowManager().getRowAt(actualRowAt);
        if (rowAt!=null && rowAt.isSumRow()){
                cellStyleAt.setFontStyle(Font.BOLD);
                cellStyleAt.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, Color.DARK_GRAY));
        }
        return cellStyleAt;
    }
}
