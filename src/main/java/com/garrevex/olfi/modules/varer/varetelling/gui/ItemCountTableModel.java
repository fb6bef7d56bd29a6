/*
 * Read-only table model with five text columns: start date, name, responsible person, description
 * and due date. Row i maps to itemCounts.get(i), so the row count follows the list's size. A null
 * date shows as an empty string.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.util.List;

public class ItemCountTableModel extends MultiOffsetTableModel {

	private String[] header = new String[]{"Oppstartsdato", "Navn", "Ansvarlig", "Beskrivelse", "Ferdigdato"};
	private final List<ItemCount> itemCounts;

	public ItemCountTableModel(List<ItemCount> itemCounts) {
		this.itemCounts = itemCounts;
	}

	public int getRowCount() {
		return itemCounts.size();
	}

	public int getColumnCount() {
		return header.length;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		ItemCount count = itemCounts.get(rowIndex);
		switch (columnIndex) {
			case 0:
				if (count.getStartDate() != null) {
					return DateUtil.formatDate(count.getStartDate());
				}
				return "";
			case 1:
				return count.getName();
			case 2:
				return count.getOwnerName();
			case 3:
				return count.getDescription();
			case 4:
				// When the due date is null, case 4 falls through to default and returns "", in
				// the same way as column 0.
				if (count.getDueDate() != null) {
					return DateUtil.formatDate(count.getDueDate());
				}
			default:
				return "";
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	@Override
	public String getColumnName(int column) {
		// Indexes header directly, so only column numbers 0 to 4 are valid.
		return header[column];
	}
}
