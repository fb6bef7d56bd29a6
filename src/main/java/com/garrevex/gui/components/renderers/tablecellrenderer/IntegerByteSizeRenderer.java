/*
 * Shows byte counts right-aligned by dividing by 1024 until the value drops below 1024 or the
 * largest unit is reached. The result is then rounded and joined with its unit; values that are
 * not Numbers keep the superclass text.
 */
package com.garrevex.gui.components.renderers.tablecellrenderer;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Viser et antall byte som en lesbar størrelse, for eksempel 2048 som "2 KB", høyrestilt.
 */
public class IntegerByteSizeRenderer extends DefaultGarrevexRenderer {

	private static final String[] UNITS = new String[] { "B", "KB", "MB", "GB", "TB" };

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setHorizontalAlignment(SwingConstants.RIGHT);
		if (value instanceof Number) {
			double size = ((Number) value).doubleValue();
			int unit = 0;
			// For example, 1536 becomes 1.5 KB and shows "2 KB". 1048575 becomes 1023.999 KB,
			// which stops the loop and rounds to "1024 KB". Values beyond TB stay in TB, e.g.
			// "5120 TB".
			while (size >= 1024 && unit < UNITS.length - 1) {
				size /= 1024;
				unit++;
			}
			setText(Math.round(size) + " " + UNITS[unit]);
		}
		return this;
	}
}
