/*
 * Sets a table cell's text to a department's id and name joined by " - ".
 */
package com.garrevex.core.startup.cellrenders;

import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a department as its id and name.
 */
public class AvdelingObjectRenderer extends DefaultGarrevexRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The base call runs first so the text set below overrides its text; null keeps the base
		// result.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value != null) {
			// Any non-null value must be an avdelingObject, or the cast throws ClassCastException.
			avdelingObject v = (avdelingObject) value;
			setText(v.getAvdelingid() + " - " + v.getNavn());
		}
		return this;
	}
}
