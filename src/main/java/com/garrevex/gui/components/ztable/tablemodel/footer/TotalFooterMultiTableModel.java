/*
 * Presents a single summary row whose cells hold, per column, the sum of the underlying model's
 * cells that the subclass accepts through isAddable. The rows to scan are counted on the offset
 * model passed to the super constructor, while the values are read from tableModel. Totals are not
 * cached: getValueAt walks every row on each call, and getCellStyleAt runs that walk twice more to
 * choose a style.
 */
package com.garrevex.gui.components.ztable.tablemodel.footer;

import com.jidesoft.grid.CellStyle;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.gui.components.ztable.tablemodel.interfaces.TableOffset;
import com.garrevex.gui.constants.ColorConstants;

import java.awt.Font;
import java.math.BigDecimal;

import javax.swing.table.TableModel;

/**
 * Single-row footer showing the column totals of another table model; negative totals are shown in bold red.
 */
public abstract class TotalFooterMultiTableModel extends FooterMultiTableModel {

    /**
     * These styles are static, so every footer instance shares them and a change to either one
     * restyles all footers.
     */
    protected static CellStyle BOLD = new CellStyle();
    protected static CellStyle BOLD_RED = new CellStyle();
    static {
        BOLD.setFontStyle(Font.BOLD);
        BOLD_RED.setFontStyle(Font.BOLD);
        BOLD_RED.setForeground(ColorConstants.NUMBER_MINUS_COLOR);
    }

    private TableModel tableModel;

    /**
     * Creates a SimpleTableModel above another SimpleTableModel
     * 
     * @param tableModel
     *            The frontmodel to lay over
     */
    @SuppressWarnings("unchecked")
    public TotalFooterMultiTableModel(TableModel tableModel, TableOffset offset) {
        super(offset);
        this.tableModel = tableModel;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // The type is decided from row 0 alone, so a column counts as BigDecimal only when its
        // first cell passes isAddable.
        if (isAddable(0, columnIndex)) {
            return BigDecimal.class;
        } else {
            return String.class;
        }
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        // rowIndex is ignored because the footer has one row; for example, cells 3, null and 2.5
        // sum to 5.5.
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < model.getRowCount(); i++) {
            if (isAddable(i, columnIndex)) {
                final BigDecimal number = NumberUtil.getValue(tableModel.getValueAt(i, columnIndex));
                if (number != null && number.compareTo(BigDecimal.ZERO) != 0) {
                    total = total.add(number);
                }
            }
        }
        // A zero total becomes null so the cell shows empty; for example, 5 and -5 give null, not
        // 0.
        if (total.compareTo(BigDecimal.ZERO) != 0) {
            return total;
        }
        return null;
    }

    public abstract boolean isAddable(int rowIndex, int columnIndex);

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public CellStyle getCellStyleAt(int rowIndex, int columnIndex) {
        final boolean isValuePositive = isValuePositive(rowIndex, columnIndex);
        if (isValuePositive) {
            return BOLD;
        } else {
            return BOLD_RED;
        }
    }

    private boolean isValuePositive(final int rowIndex, final int columnIndex) {
        // A null total is not a Number and counts as positive, so empty and zero cells get BOLD
        // and only negatives such as -4 get BOLD_RED.
        final Object value = getValueAt(rowIndex, columnIndex);
        if (value instanceof Number) {
            final BigDecimal number = NumberUtil.getValue(getValueAt(rowIndex, columnIndex));
            if (!NumberUtil.isNegative(number)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean isCellStyleOn() {
        return true;
    }

    public TableModel getTableModel() {
        return tableModel;
    }

}
