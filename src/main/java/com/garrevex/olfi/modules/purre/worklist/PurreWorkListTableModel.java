/*
 * Table model for the reminder work list, with one row per Purre taken from the list passed in.
 * The isSvea flag switches to a 12-column layout that puts "forfallsdato" at index 9 and moves
 * email and mobile one place right. getValueAt tells the two layouts apart by the column count.
 */
package com.garrevex.olfi.modules.purre.worklist;

import com.garrevex.core.util.NotNull;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;
import com.garrevex.olfi.modules.purre.obj.Purre;

import java.math.BigDecimal;
import java.util.List;

public class PurreWorkListTableModel extends MultiOffsetTableModel {

	private final List<Purre> purrelist;
	/**
	 * Default 11-column layout. The Svea constructor replaces it.
	 */
	private String[] columnNames = { "Kundenr", "Navn", "Status", "Purrebeløpp", "Forfalt beløp", "Ikke purres", "Ikke forfalt beløp", "Utestående beløp", "refnummer", "email", "mobil" };

	/**
	 * When set, it is given to NotNull.notNull ahead of each row's level text for the status
	 * column.
	 */
	private final String forcedStatusText;

	public List<Purre> getPurrelist() {
		return purrelist;
	}

	public PurreWorkListTableModel(List<Purre> pl) {
		this(pl, null, false);
	}

	public PurreWorkListTableModel(List<Purre> pl, String forcedStatusText) {
		this(pl, forcedStatusText, false);
	}

	public PurreWorkListTableModel(List<Purre> pl, String forcedStatusText, boolean isSvea) {
		super(0);
		if (isSvea) {
			columnNames = new String[] { "Kundenr", "Navn", "Status", "Purrebeløp", "Forfalt beløp", "Ikke purres", "Ikke forfalt beløp", "Utestående beløp", "refnummer", "forfallsdato", "email", "mobil" };
		}

		purrelist = pl;
		this.forcedStatusText = forcedStatusText;
	}

	@Override
	public Class getColumnClass(int c) {
		// Columns 3 to 7 are the five amount columns and are typed BigDecimal. Every other column
		// is a String.
		if (c > 2 && c < 8) {
			return BigDecimal.class;
		} else {
			return String.class;
		}
	}

	@Override
	public int getRowCount() {
		return purrelist.size();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int row, int col) {
		Purre purre = purrelist.get(row);
		switch (col) {
			case 0:
				return purre.getKundeobject().getKundeid();
			case 1:
				return purre.getKundeobject().getNavn();
			case 2:
				return NotNull.notNull(forcedStatusText, purre.getLeveltext());
			case 3:
				return purre.getTotaler().getTotalt_purres();
			case 4:
				return purre.getTotaler().getTotalt_forfalt();
			case 5:
				return purre.getTotaler().getTotalt_pause();
			case 6:
				return purre.getTotaler().getTotalt_ikkeforfalt();
			case 7:
				return purre.getTotaler().getTotalt_utesaaende();
			case 8:
				return purre.getRefnummer();
			case 9:
				// More than 11 columns means the Svea layout. Column 9 is then the due date
				// instead of email, and column 10 is email instead of mobile.
				if (columnNames.length > 11) {
					return purre.getForfallsdato();
				} else {
					return purre.getEmail();
				}
			case 10:
				if (columnNames.length > 11) {
					return purre.getEmail();
				} else {
					return purre.getMobil();
				}
			case 11:
				return purre.getMobil();

			default:
				// Any index beyond the layout yields null.
				return null;
		}
	}

}
