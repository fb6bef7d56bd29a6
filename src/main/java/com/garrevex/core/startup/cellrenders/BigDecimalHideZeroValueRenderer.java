/*
 * Lets the inherited amount renderer format the cell, then blanks the text when the value is null
 * or a BigDecimal equal to zero.
 */
package com.garrevex.core.startup.cellrenders;

import com.garrevex.gui.components.renderers.tablecellrenderer.DefaultBigDecimalTableCellRenderer;
import com.jidesoft.grid.EditorContext;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Amounts as the default amount renderer shows them, but zero (in any scale) and null as blank.
 */
public class BigDecimalHideZeroValueRenderer extends DefaultBigDecimalTableCellRenderer {

	public static final EditorContext CONTEXT = new EditorContext("BigDecimalHideZeroValueRenderer");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// compareTo is used rather than equals, so 0.00 (scale 2) counts as zero although it does
		// not equal BigDecimal.ZERO, while 0.01 stays visible. Other value types keep the
		// inherited text.
		if (value == null || (value instanceof BigDecimal && ((BigDecimal) value).compareTo(BigDecimal.ZERO) == 0)) {
			label.setText("");
		}
		return label;
	}
}
