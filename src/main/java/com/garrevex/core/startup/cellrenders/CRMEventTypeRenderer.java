/*
 * Sets a cell's text to the CRMEventType's toString result.
 */
package com.garrevex.core.startup.cellrenders;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.olfi.modules.crm.types.CRMEventType;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a CRM event type by its name.
 */
public class CRMEventTypeRenderer extends DefaultGarrevexRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Null keeps the base renderer's text; any other non-null value must be a CRMEventType or
		// the cast throws.
		if (value != null) {
			setText(((CRMEventType) value).toString());
		}
		return this;
	}
}
