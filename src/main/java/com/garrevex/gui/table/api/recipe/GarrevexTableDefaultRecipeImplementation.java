/*
 * A concrete recipe that turns column ids into display names in two steps. It checks an explicit
 * per-column map first, then the shared default translator keyed by a table id. It reports version
 * 1.
 */
package com.garrevex.gui.table.api.recipe;

import com.garrevex.gui.table.api.TableColumnDefaultTranslator;

import java.util.Map;

public class GarrevexTableDefaultRecipeImplementation extends
		GarrevexTableAbstractTableRecipe {

	private Map<String, String> columnTranslations;

	@Override
	public String translateColumnName(String columnId) {
		if (columnTranslations != null) {
			String columnTranslation = columnTranslations.get(columnId);
			if (columnTranslation != null && !columnTranslation.isEmpty()) {
				return columnTranslation;
			}
		}
		// Example: with no translation map and an empty translationTableId, looking up amount
		// queries the translator with tableId. A blank map entry falls through the same way.
		String transTableId = getTranslationTableId();
		if (transTableId == null || transTableId.isEmpty())
			transTableId = getTableId();
		return TableColumnDefaultTranslator.getTranslatedName(transTableId,
				columnId);
	}

	public void setColumnTranslations(Map<String, String> columnTranslations) {
		this.columnTranslations = columnTranslations;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
