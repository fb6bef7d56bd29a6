/*
 * Renders BigDecimal cells right-aligned with a space between digit groups, a comma as the decimal
 * mark and two to four decimals. Negative amounts are drawn in the minus colour. Values of any
 * other type are shown as the superclass leaves them, apart from the foreground reset. The static
 * setTextToBigDecimal lets callers format a label the same way without the renderer.
 */
package com.garrevex.gui.components.renderers.tablecellrenderer;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.constants.ColorConstants;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class DefaultBigDecimalTableCellRenderer extends DefaultGarrevexRenderer {

	private static final DecimalFormat format = new DecimalFormat("###,##0.00##");

	private static final DecimalFormatSymbols dfs = new DecimalFormatSymbols();

	static {
		// Set once in static initialisation on the formatter that all instances share.
		dfs.setDecimalSeparator(',');
		dfs.setGroupingSeparator(' ');
		format.setDecimalFormatSymbols(dfs);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel comp = (JLabel) super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);
		if (isSelected) {
			comp.setForeground(table.getSelectionForeground());
		} else {
			comp.setForeground(table.getForeground());
		}
		// A Double or Integer in this column is not formatted here: only the exact BigDecimal type
		// matches.
		if (value == null || !(value instanceof BigDecimal)) {
			return comp;
		}

		BigDecimal decimal = (BigDecimal) value;
		renderComponent(comp, decimal, isSelected, hasFocus);

		return comp;
	}

	public void renderComponent(JLabel comp, BigDecimal value,
			boolean selected, boolean hasFocus) {
		setTextToBigDecimal(comp, value, selected, hasFocus);
	}

	public static void setTextToBigDecimal(JLabel comp, BigDecimal value,
			boolean selected, boolean hasFocus) {
		BigDecimal decimal = value;
		// The text goes through double, so 1234.56789 prints as "1 234,5679".
		comp.setText(format.format(decimal.doubleValue()));
		comp.setHorizontalAlignment(SwingConstants.RIGHT);
		// The sign test compares the BigDecimal itself, so the colour follows its exact value, not
		// the double used for the text.
		if (decimal.compareTo(BigDecimal.ZERO) < 0) {
			comp.setForeground(ColorConstants.NUMBER_MINUS_COLOR);
		} else if (selected && hasFocus) {
			comp.setForeground(Color.WHITE);
		}
	}

}
