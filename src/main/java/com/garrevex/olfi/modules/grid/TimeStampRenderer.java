/*
 * Table cell renderer that shows values as text through a SimpleDateFormat, by default "dd.MM.yyyy
 * HH:mm", aligned left.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;

import java.text.SimpleDateFormat;

import javax.swing.SwingConstants;

public class TimeStampRenderer extends DefaultGarrevexRenderer{

	SimpleDateFormat formatter;

	public TimeStampRenderer() {
		this(new SimpleDateFormat("dd.MM.yyyy HH:mm"));
	}

	public TimeStampRenderer(String pattern) {
		this(new SimpleDateFormat(pattern));
	}

	public TimeStampRenderer(SimpleDateFormat formatter) {
		this.formatter = formatter;
		setHorizontalAlignment(SwingConstants.LEFT);
	}

	/**
	 * Null shows as empty text. DateFormat.format accepts a Date or a Number of milliseconds and
	 * throws IllegalArgumentException for other types.
	 */
	public void setValue(Object value) {
		setText((value == null) ? "" : formatter.format(value));
	}

}
