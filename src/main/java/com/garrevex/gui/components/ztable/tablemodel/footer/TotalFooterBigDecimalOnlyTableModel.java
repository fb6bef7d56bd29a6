package com.garrevex.gui.components.ztable.tablemodel.footer;

import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;

import java.math.BigDecimal;

/**
 * Total footer that only sums cells holding a {@link BigDecimal}.
 */
public class TotalFooterBigDecimalOnlyTableModel extends TotalFooterMultiTableModel {

    private MultiBeanTableModel tableModel;

    /**
     * Creates a SimpleTableModel above another SimpleTableModel
     * 
     * @param tableModel
     *            The frontmodel to lay over
     */
    @SuppressWarnings("unchecked")
    public TotalFooterBigDecimalOnlyTableModel(MultiBeanTableModel tableModel) {
        // The same bean model supplies both the values and the column offsets.
        super(tableModel, tableModel);
        this.tableModel = tableModel;
    }

    @Override
    public boolean isAddable(final int rowIndex, final int columnIndex) {
        // Only the type of the cell in the given row decides, so a column can be summed in some
        // rows and skipped in others.
        Object value = tableModel.getValueAt(rowIndex, columnIndex);
        if (value instanceof BigDecimal) {
            return true;
        }
        return false;
    }

}
