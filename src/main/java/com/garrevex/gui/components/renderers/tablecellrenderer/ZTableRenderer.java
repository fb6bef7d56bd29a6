/*
 * General table renderer that gives alternate rows different backgrounds and formats cells by
 * value type. A Boolean becomes a centred check box on a panel built for that call. Dates and
 * timestamps are formatted, and Integer and BigDecimal values are right-aligned. Negative
 * BigDecimals get the minus colour.
 */
package com.garrevex.gui.components.renderers.tablecellrenderer;

import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.constants.ColorConstants;

import java.awt.Component;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class ZTableRenderer extends DefaultGarrevexRenderer {

	/**
	 * These public static formatters start as the DateUtil defaults, and every instance reads them
	 * at render time, so reassigning one changes all tables.
	 */
	public static SimpleDateFormat DATE_FORMATTER = DateUtil.DEFAULT_DATE_FORMAT;
	public static SimpleDateFormat TIME_FORMATTER = DateUtil.DEFAULT_DATE_TIME_FORMAT;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Must run before the Boolean branch, which copies the colours set here onto its panel.
		setBackgroundColor(comp, row, isSelected);
		
		// Booleans are shown as a centered, non-focusable check box
		if(value instanceof  Boolean){
			// A new panel and check box are made on every call for a Boolean cell. The box is not
			// focusable, so it cannot take keyboard focus.
			JPanel lol = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			lol.setBackground(comp.getBackground());
			lol.setForeground(comp.getForeground());
			JCheckBox box = new JCheckBox();
			box.setSelected((Boolean)value);
			box.setFocusable(false);
			lol.add(box);
			return lol;
		}
		// Left alignment is set on every non-Boolean call, and the number branches below then
		// override it.
		comp.setHorizontalAlignment(SwingConstants.LEFT);
		if(value instanceof Date){
			comp.setHorizontalTextPosition(SwingConstants.RIGHT);
			comp.setText(DATE_FORMATTER.format(value));
		}
		// Timestamp extends Date, so a Timestamp first gets date-only text from the Date branch
		// and is then overwritten here with date and time.
		if(value instanceof Timestamp) {
			comp.setHorizontalTextPosition(SwingConstants.RIGHT);
			comp.setText(TIME_FORMATTER.format(value));
		}
		if(value instanceof Integer) {
			comp.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		if (value instanceof BigDecimal) {
			comp.setHorizontalAlignment(SwingConstants.RIGHT);
			// The minus colour replaces the text colour that setBackgroundColor set a few lines
			// earlier.
			if (((BigDecimal)value).compareTo(BigDecimal.ZERO) < 0) {
				comp.setForeground(ColorConstants.NUMBER_MINUS_COLOR);
			}
		}
		
		return comp;
	}
	
	/**
	 * The foreground is always reset to the text colour. With row 3 unselected, 3 % 2 == 1 gives
	 * the odd-row background, while row 4 gives the plain table background. Selected rows keep the
	 * background the superclass gave them.
	 */
	private void setBackgroundColor(Component component, int row, boolean isSelected) {
		component.setForeground(ColorConstants.TEXT_COLOR);

		if (row % 2 == 1 && !isSelected) {
			component.setBackground(ColorConstants.TABLE_ROW_ODD_BACKGROUND_COLOR);
		} else if (!isSelected) {
			component.setBackground(ColorConstants.TABLE_BACKGROUND_COLOR);
		}
	}
	
}
