package com.garrevex.gui.components.ztable;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Felles grunnklasse for cellerenderere i tabellene. Viser verdien som tekst i en JLabel; null
 * vises som tom celle. Underklassene formaterer og farger videre.
 */
public class DefaultGarrevexRenderer extends DefaultTableCellRenderer {

	public DefaultGarrevexRenderer() {
		super();
	}
}
