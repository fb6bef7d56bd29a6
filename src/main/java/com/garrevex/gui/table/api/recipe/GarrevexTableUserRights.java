package com.garrevex.gui.table.api.recipe;

/**
 * User rights for a table.
 */
public interface GarrevexTableUserRights {
	/**
	 * Is exporting to XLS allowed?
	 */
	public boolean isAllowExportToXLS();

	/**
	 * Is exporting to PDF allowed?
	 */
	public boolean isAllowExportToPDF();

	/**
	 * Is custom configuration of recipes allowed?
	 */
	public boolean isAllowCustomConfig();

}
