/*
 * Table model that shows a list of AboGroupData as five read-only columns: a row number, the group
 * id, the maintenance amount and the two yearly counts. getColumnType marks the first two as
 * header columns, which the pane built in AboGroupsViewController shows in its row header table.
 * The last three form the main table and are the columns that AboGroupDataTotalModel sums. The row
 * number column reads back through the controller's pane, so the model depends on the controller
 * having created that pane.
 */
package com.garrevex.olfi.modules.abo.controller;

import com.jidesoft.grid.AbstractMultiTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AboGroupDataModel extends AbstractMultiTableModel {

    private List<AboGroupData> aboGroupData;
    private String[] columnNames;
    private String[] tooltips;

    private AboGroupsViewController viewController;

    public AboGroupDataModel(List<AboGroupData> aboGroupData, final AboGroupsViewController viewController) {
        this.aboGroupData = aboGroupData;
        this.viewController = viewController;

        columnNames = new String[]{"#", "Abogruppe", "Vedlikehold per år", "Nye i år", "Nye i fjor"};
        tooltips = new String[]{
            columnNames[0] + "-kolonnen inneholder nummer",
            columnNames[1] + "-kolonnen inneholder abogruppens id",
            columnNames[2] + "-kolonnen inneholder vedlikehold per for abogruppen",
            columnNames[3] + "-kolonnen inneholder hvor mange nye abonnementer som har blitt lagt til i år",
            columnNames[4] + "-kolonnen inneholder hvor mange nye abonnementer som ble lagt til i fjor"
        };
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
        return aboGroupData.size();
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 2:
                return BigDecimal.class;
            case 3:
                return int.class;
            case 4:
                return int.class;
            default:
                return String.class;
        }
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {

        switch (columnIndex) {
            case 0:
                // Maps the index through the row header table's model, which may be sorted, and
                // adds one, so numbering starts at 1 and follows the displayed order rather than
                // the list order.
                return "" + (TableModelWrapperUtils.getRowAt(viewController.get_pane().getRowHeaderTable().getModel(), rowIndex) + 1);
            case 1:
                return aboGroupData.get(rowIndex).getAboGroupId();
            case 2: {
                BigDecimal bd = aboGroupData.get(rowIndex).getMaintenancePerYear();
                // Rounds away from zero to two decimals on every read without changing the stored
                // value: 12.341 becomes 12.35 and 12.3 becomes 12.30.
                bd = bd.setScale(2, RoundingMode.UP);
                return bd;
            }
            case 3:
                return aboGroupData.get(rowIndex).getNewThisYear();
            case 4:
                return aboGroupData.get(rowIndex).getNewLastYear();
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public int getTableIndex(int columnIndex) {
        // Every column belongs to table group 0.
        return 0;
    }

    @Override
    public int getColumnType(int column) {
        if (column <= 1) {
            return 1;
        } else {
            return 0;
        }
    }
}
