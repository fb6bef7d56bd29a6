/*
 * Presents StorageStatusMultiRow rows as a read-only three-column tree table and decides each
 * cell's style. getCellStyleAt asks the getLocalCellStyleAt hook first. When that returns null,
 * rows at level 0 are bold, and bold in the minus color when the cell holds a negative number,
 * while deeper rows get no style. Column 0 is typed String and the others BigDecimal.
 */
package com.garrevex.olfi.modules.lager.status;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.StyleModel;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.components.ztreetable.treemodel.MultiTreeTableModel;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;

public class StorageStatusModel extends MultiTreeTableModel<StorageStatusMultiRow> implements StyleModel{

    /**
     * Shared by all instances and set up once in the static block below; being protected, they can
     * be returned by a subclass's getLocalCellStyleAt.
     */
    protected static CellStyle       BOLD_MINUS                             = new CellStyle();

    protected static CellStyle       MINUS                                  = new CellStyle();

    protected static CellStyle       RESERVERTLAGER_IKKEGOGKJENTORDRE_STYLE = new CellStyle();

    private String[]                 columnNames                            = new String[] { "Status", "Antall", "Info" };

    static {
        BOLD_MINUS.setFontStyle(Font.BOLD);
        BOLD_MINUS.setForeground(ColorConstants.NUMBER_MINUS_COLOR);

        MINUS.setForeground(ColorConstants.NUMBER_MINUS_COLOR);

        RESERVERTLAGER_IKKEGOGKJENTORDRE_STYLE.setFontStyle(Font.BOLD);
        RESERVERTLAGER_IKKEGOGKJENTORDRE_STYLE.setForeground(Color.red);
    }

    public StorageStatusModel() {

        super(null);
    }

    @Override
    public String getColumnName(final int startIndex) {

        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException; the 3 returned by
        // getColumnCount must match this array's length.
        return columnNames[startIndex];
    }

    @Override
    public int getColumnCount() {

        return 3;
    }

    /**
     * Returns null by default so the level-based styling applies; any non-null result wins over it
     * for that cell.
     */
    public CellStyle getLocalCellStyleAt(final int rowIndex, final int columnIndex) {

        return null;
    }

    @Override
    public CellStyle getCellStyleAt(final int rowIndex, final int columnIndex) {

        final CellStyle localMethodStyle = getLocalCellStyleAt(rowIndex, columnIndex);
        if (localMethodStyle != null) {
            return localMethodStyle;
        }

        // Check if the value is negative
        final boolean isValuePositive = isValuePositive(rowIndex, columnIndex);

        // BOLD is inherited from the parent model; rows below level 0 fall through to null
        // whatever their value.
        final StorageStatusMultiRow row = getRowAt(rowIndex);
        if (row != null && row.getLevel() == 0) {
            if (isValuePositive) {
                return BOLD;
            }
            else {
                return BOLD_MINUS;
            }
        }

        return null;
    }

    /**
     * Check if the value is positive or negative
     */
    private boolean isValuePositive(final int rowIndex, final int columnIndex) {

        final Object value = getValueAt(rowIndex, columnIndex);
        if (value instanceof Number) {
            // Assumes numeric cell values are BigDecimal. A String or null cell counts as positive
            // and gets BOLD on a level 0 row, while an Antall of -3 on such a row gives false and
            // so BOLD_MINUS.
            final BigDecimal number = (BigDecimal) getValueAt(rowIndex, columnIndex);
            if (!NumberUtil.isNegative(number)) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return true;
        }
    }

    public Class<?> getCellClassAt(final int rowIndex, final int columnIndex) {

        return getColumnClass(columnIndex);
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex) {

        return columnIndex == 0 ? String.class : BigDecimal.class;
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {

        return false;
    }

    @Override
    public boolean isCellStyleOn() {

        return true;
    }

}
