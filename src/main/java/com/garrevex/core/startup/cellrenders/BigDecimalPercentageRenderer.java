package com.garrevex.core.startup.cellrenders;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.constants.ColorConstants;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * A DefaultGarrevexRenderer that renders a BigDecimal as a percentage with two decimals
 * 
 */
public class BigDecimalPercentageRenderer extends DefaultGarrevexRenderer {

	/**
	 * Shared across all instances; DecimalFormat is not thread-safe, so this relies on rendering
	 * staying on the Swing event thread.
	 */
	private static final DecimalFormat format;
	private static final DecimalFormatSymbols dfs;
	static {
		// The % suffix multiplies by 100, so 0.125 shows as "12,50%".
		format = new DecimalFormat("###,##0.00%"); //$NON-NLS-1$
		dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(',');
		dfs.setGroupingSeparator(' ');
		format.setDecimalFormatSymbols(dfs);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel comp = (JLabel)(super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column));
		// The foreground is reset first because setTextToBigDecimal only ever sets the minus
		// colour and never restores it.
		if(isSelected){
			comp.setForeground(table.getSelectionForeground());
		}else{
			comp.setForeground(table.getForeground());
		}
		if (value == null || !(value instanceof BigDecimal)) {
			comp.setText(null);
			return comp;
		}
		@SuppressWarnings("cast")
		BigDecimal decimal = (BigDecimal)value;
		this.renderComponent(comp, decimal, isSelected);
		return comp;
	}

	/**
	 * Overwrite this method to render components in other ways. This method formats the value as a percentage.
	 */
	public void renderComponent(JLabel comp, BigDecimal value, boolean selected) {
		setTextToBigDecimal(comp, value, selected);
	}
	
	/**
	 * Sets the BigDecimal as percentage text on the label, right-aligns it and
	 * colours values below one with the minus colour
	 */
	public static void setTextToBigDecimal(JLabel comp, BigDecimal decimal, boolean selected) {
		if(decimal != null){
			comp.setText(BigDecimalPercentageRenderer.format.format(decimal.doubleValue()));
			comp.setHorizontalAlignment(SwingConstants.RIGHT);
			// Compares with ONE, not ZERO: any value below 100% (for example 0.5 shown as
			// "50,00%") gets the minus colour, including when selected.
			if(decimal.compareTo(BigDecimal.ONE) < 0){
				comp.setForeground(ColorConstants.NUMBER_MINUS_COLOR);
			}
		}else{
			comp.setText(null);
		}
	}
}
