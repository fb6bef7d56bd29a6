package com.garrevex.gui.constants;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;

/**
 * Felles farger for tabeller, tall og tekst.
 */
public class ColorConstants {

	public static final Color TEXT_COLOR = Color.BLACK;

	public static final Color TEXT_DISABLED_COLOR = Color.GRAY;

	public static final Color NUMBER_MINUS_COLOR = Color.RED;

	public static final Color TABLE_BACKGROUND_COLOR = Color.WHITE;

	/**
	 * Bakgrunnen til annenhver rad i tabeller.
	 */
	public static final Color TABLE_ROW_ODD_BACKGROUND_COLOR = new Color(238, 243, 250);

	/**
	 * Bakgrunnen til sumrader og notater.
	 */
	public static final Color SUM_BACKGROUND_COLOR = new Color(255, 252, 214);

	/**
	 * Fanefargene som faner med OneNote-farger bruker, slik at en komponent kan få samme farge
	 * som fanen på samme plass. Indeksen går rundt når den passerer antall farger.
	 */
	public static Color getOneNoteColorByIndex(int index) {
		return JideTabbedPane.ONENOTE_COLOR_PROVIDER.getBackgroundAt(index);
	}
}
