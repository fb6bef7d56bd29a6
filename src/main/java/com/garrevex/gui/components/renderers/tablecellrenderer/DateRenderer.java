/*
 * The superclass render call sets up colours and the default text. After that, a Date value's text
 * is replaced with the given format's output; any other value keeps what the superclass set.
 */
package com.garrevex.gui.components.renderers.tablecellrenderer;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

/**
 * Viser datoer med formatet som gis inn; null vises som tom celle.
 */
public class DateRenderer extends DefaultGarrevexRenderer {

	private final SimpleDateFormat format;

	public DateRenderer(SimpleDateFormat format) {
		this.format = format;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Null and non-Date values fail this check, so the superclass text stays.
		if (value instanceof Date) {
			setText(format.format((Date) value));
		}
		return this;
	}
}
