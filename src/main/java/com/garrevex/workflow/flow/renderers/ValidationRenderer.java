/*
 * Shows a validation message cell as an error, warning or check icon, chosen from the InvoiceRow
 * behind the cell, with the message as a wrapped HTML tooltip and no visible text. The rendered
 * row index is first mapped through TableModelWrapperUtils to the actual model row, and then the
 * GarrevexTable's row manager supplies the InvoiceRow. convertStringToHtml builds the tooltip in
 * the same way as the note renderer.
 */
package com.garrevex.workflow.flow.renderers;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * TableCellRenderer for validation messages.
 * Shows an error, warning or check icon depending on the state of the row,
 * with the message as tooltip.
 */
public class ValidationRenderer extends DefaultGarrevexRenderer {

	/**
	 * Rows resolved from the rendered JTable's model are looked up in this table's row manager, so
	 * both must describe the same rows.
	 */
	private final GarrevexTable<InvoiceRow> table;

	public ValidationRenderer(GarrevexTable<InvoiceRow> table) {
		this.table = table;
	}

	@Override
	public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		JLabel l = (JLabel) super.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, row, column);
		l.setText(null);
		l.setToolTipText(null);
		l.setIcon(null);
		if (value instanceof String) {
			String text = (String) value;
			if (text != null && !text.isEmpty()) {
				// The row argument is a view index. When a wrapping model sorts or filters, view
				// row 0 may be actual row 5, so it is unwrapped before the lookup.
				int actualRowAt = TableModelWrapperUtils.getActualRowAt(jTable.getModel(), row);
				InvoiceRow rowAt = table.getRowManager().getRowAt(actualRowAt);
				// Error takes precedence over warning. A row with neither flag but a non-empty
				// message gets the check icon.
				if (rowAt.isError()) {
					l.setIcon(GarrevexIcons.getIcon("images/16/error.png"));
				} else if (rowAt.isWarning()) {
					l.setIcon(GarrevexIcons.getIcon("images/16/warning.png"));
				} else {
					l.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
				}

				String convertStringToHtml = convertStringToHtml(text, 150);
				l.setToolTipText(convertStringToHtml);
			}
		}

		return l;
	}

	public static String convertStringToHtml(String text, int lineLength) {
		if (text == null || text.isEmpty()) {
			return null;
		}

		boolean firstLine = true;
		List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(text, lineLength);
		StringBuilder stringBuilder = new StringBuilder(text.length() + (text.length() / lineLength) * 8);
		stringBuilder.append("<html>");
		for (String s : breakTextIntoLines) {
			// Leading empty lines are dropped; every kept line, including later blank ones, ends
			// with <br>.
			if (firstLine && s.isEmpty()) {
				continue;
			}
			firstLine = false;
			stringBuilder.append(s).append("<br>");
		}
		return stringBuilder.toString();
	}

}
