package com.garrevex.gui.table.api.recipe;

import java.util.List;

/**
 * Combines look, user rights, identity and translation for one table.
 */
public interface GarrevexTableRecipe extends GarrevexTableLook,
		GarrevexTableUserRights {

	/**
	 * Return id of the table
	 */
	public String getTableId();

	/**
	 * Return a translated name of the columnId in the current language
	 */
	public String translateColumnName(String columnId);

	/**
	 * Column ids of columns that are editable
	 */
	public List<String> getEditableColumns();

}
