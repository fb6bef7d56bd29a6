/*
 * Renders Integer cells as the name of the BudgetType found for that number.
 */
package com.garrevex.core.startup.cellrenders;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.olfi.modules.budget.model.BudgetType;
import com.jidesoft.grid.EditorContext;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a budget's type number as the type's name; an unknown number is shown as it is.
 */
public class BudgetTypeCellRenderer extends DefaultGarrevexRenderer {

	public static final EditorContext CONTEXT = new EditorContext("BudgetTypeCellRenderer");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Only Integer values are translated; null and other types keep the text set by the base
		// renderer.
		if (value instanceof Integer) {
			try {
				setText(BudgetType.getEnumFromType((Integer) value).getName());
			} catch (NotFoundException ex) {
				setText(value.toString());
			}
		}
		return this;
	}
}
