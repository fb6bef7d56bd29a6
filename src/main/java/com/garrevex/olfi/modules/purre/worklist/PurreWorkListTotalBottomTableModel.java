/*
 * Footer model for the reminder work list. It passes the work list model twice to
 * TotalFooterMultiTableModel and keeps its own copy of the column names. No cell is editable, and
 * only the amount columns 3 to 7 are reported as addable.
 */
package com.garrevex.olfi.modules.purre.worklist;

import com.garrevex.gui.components.ztable.tablemodel.footer.TotalFooterMultiTableModel;

public class PurreWorkListTotalBottomTableModel extends TotalFooterMultiTableModel {

	/**
	 * getColumnName indexes this array directly, so its length must match the main model's column
	 * count.
	 */
	private String[] columnNames = { "Kundenr", "Navn", "Status", "Purrebel\u00c3\u00b8p", "Forfalt bel\u00c3\u00b8p", "Ikke purres", "Ikke forfalt bel\u00c3\u00b8p", "Utest\u00c3\u00a5ende bel\u00c3\u00b8p", "refnummer", "email", "mobil" };

	private PurreWorkListTableModel purreModel;

	public PurreWorkListTotalBottomTableModel(PurreWorkListTableModel purreModel) {
		this(purreModel, false);
	}

	public PurreWorkListTotalBottomTableModel(PurreWorkListTableModel purreModel, boolean isSvea) {
		super(purreModel, purreModel);

		// The flag must match the one given to the main model, so the 12 names here line up with
		// its 12 columns.
		if (isSvea) {
			columnNames = new String[] { "Kundenr", "Navn", "Status", "Purrebel\u00c3\u00b8p", "Forfalt bel\u00c3\u00b8p", "Ikke purres", "Ikke forfalt bel\u00c3\u00b8p", "Utest\u00c3\u00a5ende bel\u00c3\u00b8p", "refnummer", "forfallsdato", "email", "mobil" };
		}

		this.purreModel = purreModel;
		setShowHeaderColumn(false);
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public boolean isAddable(int rowIndex, int columnIndex) {

		// Same range as the BigDecimal columns in PurreWorkListTableModel.
		if (columnIndex > 2 && columnIndex < 8) {
			return true;
		} else {
			return false;
		}
	}
}
