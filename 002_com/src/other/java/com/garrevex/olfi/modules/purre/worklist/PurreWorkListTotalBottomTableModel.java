/*
 * Footer table model that shows totals under a PurreWorkListTableModel, with fixed column titles,
 * no editable cells and the header column hidden.
 */
package com.garrevex.olfi.modules.purre.worklist;

import com.garrevex.gui.components.ztable.tablemodel.footer.TotalFooterMultiTableModel;

public class PurreWorkListTotalBottomTableModel extends TotalFooterMultiTableModel {

    private static String[] columnNames={"Kundenr", "Navn", "Status","Purrebeløp", "Forfalt beløp", "Ikke purres", "Ikke forfalt beløp", "Utestående beløp"};
    private PurreWorkListTableModel purreModel;

    public PurreWorkListTotalBottomTableModel(PurreWorkListTableModel model){
        super(model,model);
        purreModel=model;
        setShowHeaderColumn(false);
    }

    @Override
    public String getColumnName(int column){ return columnNames[column];}

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public boolean isAddable(int rowIndex, int columnIndex) {
        // Only indices 3 to 7, from Purrebeløp to Utestående beløp, return true; customer number,
        // name and status (0 to 2) return false.
        if (columnIndex > 2 && columnIndex < 8) {
            return true;
        }
        return false;
    }

}
