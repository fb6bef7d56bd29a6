/*
 * Sets a cell's text to an FWSyncerHandler's getName result, for handlers of any type parameter.
 */
package com.garrevex.core.startup.cellrenders;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a portal sync handler by its name.
 */
public class FWSyncerHandlerRenderer extends DefaultGarrevexRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Null keeps the base renderer's text; a non-null value of another class makes the cast
		// throw.
		if (value != null) {
			setText(((FWSyncerHandler<?>) value).getName());
		}
		return this;
	}
}
