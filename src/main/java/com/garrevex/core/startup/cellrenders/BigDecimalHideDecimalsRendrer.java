/*
 * Renders BigDecimal cells as right-aligned whole numbers with a space as the thousands separator,
 * on top of the styling from DefaultBigDecimalTableCellRenderer; the label the parent returns is
 * reused, and only its text and alignment are changed.
 */
package com.garrevex.core.startup.cellrenders;

import com.jidesoft.grid.EditorContext;
import com.garrevex.gui.components.renderers.tablecellrenderer.DefaultBigDecimalTableCellRenderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class BigDecimalHideDecimalsRendrer extends DefaultBigDecimalTableCellRenderer{

	public static final EditorContext CONTEXT = new EditorContext("BigDecimalHideDecimalsRendrer");
	
	@Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
       return renderComponent((JLabel)(super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column)), (BigDecimal)value, isSelected);
    }
	
	public JLabel renderComponent(JLabel comp, BigDecimal value, boolean selected){
		DecimalFormat format;
		DecimalFormatSymbols dfs;
		// The pattern has no fraction digits, so values are rounded with DecimalFormat's default
		// HALF_EVEN mode: 1234.5 becomes "1 234" and 1235.5 becomes "1 236".
		format = new DecimalFormat("###,##0"); //$NON-NLS-1$
		dfs = new DecimalFormatSymbols();
		dfs.setDecimalSeparator(',');
		dfs.setGroupingSeparator(' ');
		format.setDecimalFormatSymbols(dfs);
		
		// A null value is shown as empty text, and
		// getTableCellRendererComponent casts any non-BigDecimal value to BigDecimal.
		BigDecimal decimal = value;
		// Formatting goes through doubleValue, so digits beyond double precision are lost before
		// rounding.
		comp.setText(decimal == null ? "" : format.format(decimal.doubleValue())); //$NON-NLS-1$
		comp.setHorizontalAlignment(SwingConstants.RIGHT);
		return comp;
	}

}
