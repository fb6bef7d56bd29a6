/*
 * Chooses a JIDE cell style for each table cell. Rows that do not map to a model row get a bold
 * italic group style. Editable cells get a light background with a thin border, which changes to
 * white with a reddish border when both the cell's row and its column are selected. All other
 * cells alternate between two backgrounds by view row.
 */
package com.garrevex.gui.components.view.table.customizers;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableStyleProvider;
import com.garrevex.gui.constants.ColorConstants;

import java.awt.Color;

import java.awt.Font;
import javax.swing.JTable;
import javax.swing.border.LineBorder;

/**
 * A JIDE class created extended, to color uneditable and odd cells different.
 */
public class DefaultTableStyleProvider implements TableStyleProvider {

    /**
     * Public and static, so other code can match the background used for editable cells.
     */
    public static final Color editableBackground = new Color(240, 248, 255);

    // Background erste Reihe
    private final Color background1 = ColorConstants.TABLE_BACKGROUND_COLOR;
    /**
     * Background for rows at odd view indices; background1 is used for even rows and group rows.
     */
    private final Color background2 = ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR;

    private final CellStyle regularStyle = new CellStyle() {
        {
            setFontStyle(Font.PLAIN);
            setBackground(background1);
        }
    };

    private final CellStyle oddStyle = new CellStyle() {
        {
            setFontStyle(Font.PLAIN);
            setBackground(background2);
        }
    };

    private final CellStyle editableStyleRegular = new CellStyle() {
        {
            setBackground(editableBackground);
            setBorder(new LineBorder(new Color(122, 138, 155), 1));
        }
    };

    private final CellStyle editableStyleFocused = new CellStyle() {
        {
            setBackground(Color.WHITE);
            setBorder(new LineBorder(new Color(255, 128, 128), 1));
        }
    };

    private final CellStyle groupStyle = new CellStyle() {
        {
            setBackground(background1);
            // Adds the AWT font constants PLAIN (0), ITALIC (2) and BOLD (1), which gives bold
            // italic.
            setFontStyle(0 + 2 + 1);
        }
    };

    @Override
    public CellStyle getCellStyleAt(JTable jTable, int row, int column) {
        // grouping:
        int actualRowIndex = TableModelWrapperUtils.getActualRowAt(jTable.getModel(), row);
        // A result of -1 means the view row has no underlying model row, which this code treats as
        // a grouping row.
        if (actualRowIndex == -1) {
            // -1 means grouping row
            return groupStyle;
        } else {
            // actualRowIndex is now the actual row in the model
            if (jTable.isCellEditable(row, column)) {
                // Needs both the row and the column to be selected, so when column selection is
                // off, the focused style may never show.
                if (jTable.isColumnSelected(column) && jTable.isRowSelected(row)) {
                    return editableStyleFocused;
                } else {
                    return editableStyleRegular;
                }
            }
            // Uses the view row rather than the model row, so the stripes stay alternating after
            // sorting or filtering: view row 0 is regular, row 1 odd, row 2 regular again.
            if (row % 2 == 0)
                return regularStyle;
            else
                return oddStyle;
        }
    }
}
