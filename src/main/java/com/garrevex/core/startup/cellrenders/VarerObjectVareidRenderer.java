/*
 * Sets a cell's text to a varerObject's getVareid result, or to empty text for null.
 */
package com.garrevex.core.startup.cellrenders;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.jidesoft.grid.EditorContext;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a merchandise by its id only, for columns that hold the whole varerObject.
 */
public class VarerObjectVareidRenderer extends DefaultGarrevexRenderer {

	public static final EditorContext CONTEXT = new EditorContext("VarerObjectVareidRenderer");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// This renderer always sets text, so the base renderer's text for null is replaced by an
		// empty string. Non-null values must be varerObject.
		setText(value == null ? "" : ((varerObject) value).getVareid());
		return this;
	}
}
