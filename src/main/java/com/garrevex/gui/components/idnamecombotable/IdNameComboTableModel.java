package com.garrevex.gui.components.idnamecombotable;

import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

/**
 * Tabellmodellen bak IdNameComboTable. Kolonne 0 holder selve raden (og viser ikonet), kolonne 1
 * id og kolonne 2 navnet. Radene sorteres etter sin compareTo. Med addNoSelctionRow står raden
 * "Ingen" først, som betyr at ingenting er valgt.
 */
public class IdNameComboTableModel extends AbstractTableModel {

	private static final String[] COLUMN_NAMES = new String[] { "", "Id", "Navn" };

	private final List<IdNameRow> rows = new ArrayList<IdNameRow>();
	/**
	 * One instance per model. getNotAnyRow returns it even when it is not among the rows.
	 */
	private final NotAnyRowInternal notAnyRow = new NotAnyRowInternal();

	public IdNameComboTableModel(List<? extends IdNameRow> rows, boolean addNoSelctionRow) {
		// Sorts a copy, so the caller's list keeps its order.
		List<IdNameRow> sorted = new ArrayList<IdNameRow>(rows);
		Collections.sort(sorted);
		if (addNoSelctionRow) {
			// Added after sorting, so "Ingen" is always row 0 whatever compareTo says.
			this.rows.add(notAnyRow);
		}
		this.rows.addAll(sorted);
	}

	/**
	 * Raden som betyr at ingenting er valgt. Den står bare i modellen når den ble laget med
	 * addNoSelctionRow.
	 */
	public NotAnyRowInternal getNotAnyRow() {
		return notAnyRow;
	}

	/**
	 * Legger raden til sist.
	 */
	public void addRow(IdNameRow row) {
		// Not sorted in. The row keeps the place it is given.
		rows.add(row);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	/**
	 * Legger raden inn på plass index.
	 */
	public void addRow(IdNameRow row, int index) {
		rows.add(index, row);
		fireTableRowsInserted(index, index);
	}

	public IdNameRow getRowAt(int rowIndex) {
		return rows.get(rowIndex);
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		IdNameRow row = rows.get(rowIndex);
		switch (columnIndex) {
		case 0:
			// Column 0 returns the row itself so its renderer can show the icon.
			return row;
		case 1:
			return row.getId();
		default:
			return row.getName();
		}
	}

	/**
	 * Raden "Ingen": ingen id, og den sorteres foran alle andre rader.
	 */
	public static class NotAnyRowInternal extends AbstractIdNameRow<Object> {

		private String name = "Ingen";
		private Icon icon = GarrevexIcons.getIcon("images/16/cancel.png");

		public NotAnyRowInternal() {
			super(null);
		}

		@Override
		public String getId() {
			// Empty id rather than null, though the constructor passes null to the superclass.
			return "";
		}

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public Icon getIcon() {
			return icon;
		}

		public void setIcon(Icon icon) {
			this.icon = icon;
		}

		@Override
		public int compareTo(IdNameRow o) {
			// -1 against every other row, so it sorts before all of them.
			return o == this ? 0 : -1;
		}

		@Override
		protected int compareToAbstractIdNameRow(IdNameRow<Object> abstractIDNameRow) {
			return -1;
		}
	}
}
