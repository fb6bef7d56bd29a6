package com.garrevex.gui.components.ztable.tablemodel.footer;

import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;

/**
 * Total footer that only sums cells holding a {@link Number}.
 */
public class TotalFooterNumberOnlyTableModel extends TotalFooterMultiTableModel {

    private MultiBeanTableModel tableModel;

    /**
     * Creates a SimpleTableModel above another SimpleTableModel
     * 
     * @param tableModel
     *            The frontmodel to lay over
     */
    @SuppressWarnings("unchecked")
    public TotalFooterNumberOnlyTableModel(final MultiBeanTableModel tableModel) {
        super(tableModel, tableModel);
        this.tableModel = tableModel;
    }

    @Override
    public boolean isAddable(final int rowIndex, final int columnIndex) {
        // Any Number qualifies, so Integer and Double cells are summed too, after conversion by
        // NumberUtil.
        final Object value = tableModel.getValueAt(rowIndex, columnIndex);
        if (value instanceof Number) {
            return true;
        }
        return false;
    }

}
