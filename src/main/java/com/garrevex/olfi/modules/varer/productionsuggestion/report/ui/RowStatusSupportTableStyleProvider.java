/*
 * Chooses a JIDE cell style for each cell of a table whose rows are RowStatusSupport beans.
 * Grouping rows get a bold italic style and editable cells get an outlined editable style. Other
 * cells are coloured by the row's ProductionRowStatus. The styles are static, so every provider
 * instance and every table shares the same CellStyle objects, and changing one of them changes
 * them all.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableStyleProvider;
import com.garrevex.gui.components.view.table.customizers.DefaultTableStyleProvider;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionRowStatus;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.RowStatusSupport;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

public class RowStatusSupportTableStyleProvider implements TableStyleProvider {
    public static final Color nonEditableBackground = Color.WHITE;
    public static final Color conflictColor = new Color(255, 219, 94);
    /**
     * The strong variants serve as selection backgrounds, so a selected conflict or impossible row
     * keeps its colour family and stays distinct from regular rows.
     */
    public static final Color conflictColor_strong = new Color(217, 168, 0);
    public static final Color impossibleColor = new Color(255, 199, 199);
    public static final Color impossibleColor_strong = new Color(255, 156, 156);
    public static final CellStyle regularStyle = new CellStyle(){
        {
            setFontStyle(Font.PLAIN);
            setBackground(nonEditableBackground);
        }
    };

    public static final CellStyle editableStyle = new CellStyle(){
        {
            setBackground(DefaultTableStyleProvider.editableBackground);
            setSelectionBackground(DefaultTableStyleProvider.editableBackground);
            // The colour is read from UIManager once, when the class is first loaded, so a later
            // Look and Feel change does not update it.
            setSelectionForeground(UIManager.getColor("Table.selectionBackground"));
            setBorder(new LineBorder(new Color(122, 138, 155), 1));
        }
    };

    public static final CellStyle conflictStyle = new CellStyle(){
        {
            setBackground(conflictColor);
            setSelectionBackground(conflictColor_strong);
            setSelectionForeground(UIManager.getColor("Table.selectionBackground"));
            setFontStyle(Font.ITALIC);
        }
    };

    public static final CellStyle impossibleStyle = new CellStyle(){
        {
            setBackground(impossibleColor);
            setSelectionBackground(impossibleColor_strong);
            setSelectionForeground(UIManager.getColor("Table.selectionBackground"));
            setFontStyle(Font.PLAIN);
        }
    };
    public static final CellStyle groupStyle = new CellStyle(){
        {
            setBackground(Color.WHITE);
            setFontStyle(Font.ITALIC | Font.BOLD);
        }
    };
    /**
     * The bean table, used to fetch the row bean by its underlying model index once the view row
     * has been converted.
     */
    private BeanTable<? extends RowStatusSupport> table;

    public RowStatusSupportTableStyleProvider(BeanTable<? extends RowStatusSupport> table) {
        this.table = table;
    }

    public CellStyle getCellStyleAt(JTable jTable, int row, int column) {
        // Maps the view row through any wrapping table models, such as sorting or grouping, to the
        // row in the underlying model.
        int actualRowAt = TableModelWrapperUtils.getActualRowAt(jTable.getModel(), row);
        // A result of -1 means the view row has no underlying data row, so it is treated as a
        // group header.
        if(actualRowAt == -1){//grouped
            return groupStyle;
        }
        // Editability is tested on the view row and column before the status, so an editable cell
        // keeps the editable look even in a conflict row.
        if (jTable.isCellEditable(row, column)) {
            return editableStyle;
        }else{
            RowStatusSupport rowAt = table.getRowAt(actualRowAt);
            ProductionRowStatus rowStatus = rowAt.getRowStatus();
            if(rowStatus == ProductionRowStatus.OK){
                return regularStyle;
            }else if(rowStatus == ProductionRowStatus.CONFLICT){
                return conflictStyle;
            }else{
                return impossibleStyle;
            }
        }
    }


}
