/*
 * Sets a cell's text to a rep_nodeObject's getName result.
 */
package com.garrevex.core.startup.cellrenders;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows an archive node (document or folder) by its name.
 */
public class Rep_nodeObjectRenderer extends DefaultGarrevexRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Null keeps the base text, and every non-null value must be a rep_nodeObject for the
		// cast. A null name from getName is passed to setText as is.
		if (value != null) {
			rep_nodeObject v = (rep_nodeObject) value;
			setText(v.getName());
		}
		return this;
	}
}
