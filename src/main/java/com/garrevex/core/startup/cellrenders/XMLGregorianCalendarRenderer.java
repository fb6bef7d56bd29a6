/*
 * Formats XMLGregorianCalendar cells as day.month.year, with a two-digit day and month.
 */
package com.garrevex.core.startup.cellrenders;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * XML dates (from the web service clients) as dd.MM.yyyy; null as blank.
 */
public class XMLGregorianCalendarRenderer extends DefaultGarrevexRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The value becomes a Date through toGregorianCalendar and is formatted by a new
		// SimpleDateFormat on each call, in the JVM default time zone. Null becomes empty text.
		setText(value == null ? "" : new SimpleDateFormat("dd.MM.yyyy").format(((XMLGregorianCalendar) value).toGregorianCalendar().getTime()));
		return this;
	}
}
