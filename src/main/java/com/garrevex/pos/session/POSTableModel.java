/*
 * Read-only table model over a list of POSVisual rows with six fixed columns. getValueAt,
 * getColumnName and getColumnClass all key off the same column index, so changing a column means
 * changing all three together.
 */
package com.garrevex.pos.session;

import com.garrevex.gui.components.ztable.tablemodel.AbstractDefaultMultiTableModel;
import com.garrevex.pos.session.obj.POSVisual;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

public class POSTableModel extends AbstractDefaultMultiTableModel {
    /**
     * Held by reference, so the row count and the values follow later changes to the caller's
     * list.
     */
    private List<POSVisual> list;
    private String[] columnNames = {"Oppgjørstid", "Avd.navn", "Arbeidsstasjon", "Brukernavn", "Feil", "totalt"};

    public POSTableModel(List<POSVisual> list){
        this.list = list;
    }

    public int getRowCount() {
        return list.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

	/**
	 * The row index goes straight to list.get; a column outside 0 to 5 yields an empty string.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
        POSVisual program = list.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return program.getDate();
            case 1:
                return program.getDepartmentname();
            case 2:
                return program.getWorkstation();
            case 3:
                return program.getUsername();
            case 4:
                return program.getError();
            case 5:
                return program.getTotalamount();
        }
        return "";
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public String getColumnName(int columnIndex) {
        if (columnIndex < columnNames.length){
            return columnNames[columnIndex];
        }
        return "";
    }

    /**
     * Column 0 reports Timestamp and column 5 BigDecimal so the table can render and sort them by
     * type; every other index, out-of-range ones included, reports String.
     */
    public Class<?> getColumnClass(int columnIndex){
        switch(columnIndex){
        case 0:
        	return Timestamp.class;
        case 5:
        	return BigDecimal.class;
        }
        return String.class;
    }

	@Override
	public String getToolTipText(int columnIndex) {
		return null;
	}
}
