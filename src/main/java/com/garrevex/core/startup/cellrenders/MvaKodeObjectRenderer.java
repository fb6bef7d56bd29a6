package com.garrevex.core.startup.cellrenders;

import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a VAT code as its id and name, for example "3 - Utgående mva høy sats".
 */
public class MvaKodeObjectRenderer extends DefaultGarrevexRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// A null value keeps the text from the super call; any other value must be an
		// mvakodeObject or the cast throws.
		if (value != null) {
			mvakodeObject v = (mvakodeObject) value;
			setText(v.getMvakodeid() + " - " + v.getNavn());
		}
		return this;
	}
}
