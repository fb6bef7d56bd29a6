/*
 * Footer model with one row of totals for the three regular columns of the model it wraps, which
 * AboGroupsViewController passes as the AboGroupDataModel. Each call to getValueAt walks every row
 * of the wrapped model and sums afresh, so the totals follow any change in the data without
 * caching. An empty list gives zero.
 */
package com.garrevex.olfi.modules.abo.controller;

import com.jidesoft.grid.AbstractMultiTableModel;

import java.math.BigDecimal;

import javax.swing.table.TableModel;

public class AboGroupDataTotalModel extends AbstractMultiTableModel {

    private String[] columnNames;
    private TableModel _model;

    public AboGroupDataTotalModel(TableModel model) {
        this._model = model;
        columnNames = new String[]{"Vedlikehold per år", "Nye i år", "Nye i fjor"};
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return BigDecimal.class;
            case 1:
                return int.class;
            case 2:
                return int.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        switch (columnIndex) {
            case 0:
                BigDecimal maintenance = BigDecimal.ZERO;
                for (int i = 0; i < _model.getRowCount(); i++) {
                    // Adding 2 maps footer column 0 onto model column 2, and the sum uses the
                    // values that column already rounds. Rows of 10.001 and 5.1 therefore give
                    // 10.01 plus 5.10, which is 15.11.
                    maintenance = maintenance.add((BigDecimal) _model.getValueAt(i, columnIndex + 2));
                }
                return maintenance;
            case 1:
                int thisYear = 0;
                for (int i = 0; i < _model.getRowCount(); i++) {
                    // The cast unboxes the Integer returned by the wrapped model; footer columns 1
                    // and 2 read model columns 3 and 4.
                    thisYear += (int) _model.getValueAt(i, columnIndex + 2);
                }
                return thisYear;
            case 2:
                int total = 0;
                for (int i = 0; i < _model.getRowCount(); i++) {
                    total += (int) _model.getValueAt(i, columnIndex + 2);
                }
                return total;

            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex
    ) {
        return false;
    }

    @Override
    public int getColumnType(int column
    ) {
        return 0;
    }

    @Override
    public int getTableIndex(int columnIndex
    ) {
        return 0;
    }

}
