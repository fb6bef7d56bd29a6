package com.garrevex.core.startup.cellrenders;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.jidesoft.grid.EditorContext;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

/**
 * Dates with the time of day to the second, as dd.MM.yyyy HH:mm:ss; null as blank.
 */
public class DateTimeSecondRenderer extends DefaultGarrevexRenderer {

	/**
	 * The JIDE editor context that names this renderer, so a column can ask for it by context.
	 */
	public static final EditorContext CONTEXT = new EditorContext("DateTimeSecondRenderer");

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The super call runs first so the text set below replaces whatever it set. A value that
		// is not a Date shows its toString.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// A new format per call, since SimpleDateFormat is not thread safe.
		setText(value instanceof Date ? new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format((Date) value) : (value == null ? "" : value.toString()));
		return this;
	}
}
