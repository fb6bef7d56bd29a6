/*
 * Stand-in for JIDE's commercial pivot grid (com.jidesoft.pivot), which no registry serves. The pivot engine is not rebuilt: the rows of the source show as they are, with a grand total row.
 * The data of a pivot table worked out from a source model.
 */
package com.jidesoft.pivot;

import javax.swing.table.TableModel;

public class PivotDataModel {

    private final TableModel source;
    private boolean showGrandTotalForColumn;
    private boolean showGrandTotalForRow;
    private PivotCellStyleProvider cellStyleProvider;
    private DataTableModel dataTableModel;
    private HeaderTableModel rowHeaderTableModel;
    private HeaderTableModel columnHeaderTableModel;

    public PivotDataModel(TableModel source) {
        this.source = source;
        calculate();
    }

    public void setShowGrandTotalForColumn(boolean show) {
        this.showGrandTotalForColumn = show;
    }

    public void setShowGrandTotalForRow(boolean show) {
        this.showGrandTotalForRow = show;
    }

    /** Works the data table out again from the source. */
    public void calculate() {
        boolean total = showGrandTotalForColumn || showGrandTotalForRow;
        dataTableModel = new DataTableModel(source, total);
        rowHeaderTableModel = new HeaderTableModel(dataTableModel.getRowCount(), total ? source.getRowCount() : -1);
        columnHeaderTableModel = new HeaderTableModel(source.getColumnCount(), -1);
    }

    public DataTableModel getDataTableModel() {
        return dataTableModel;
    }

    public HeaderTableModel getRowHeaderTableModel() {
        return rowHeaderTableModel;
    }

    public HeaderTableModel getColumnHeaderTableModel() {
        return columnHeaderTableModel;
    }

    public PivotCellStyleProvider getCellStyleProvider() {
        return cellStyleProvider;
    }

    public void setCellStyleProvider(PivotCellStyleProvider provider) {
        this.cellStyleProvider = provider;
    }
}
