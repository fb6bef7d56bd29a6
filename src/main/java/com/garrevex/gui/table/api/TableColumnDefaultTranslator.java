/*
 * Translates column names through the Columnnames resource bundle, loaded once when the class
 * loads. If loading fails, the error is printed and every name is returned unchanged.
 */
package com.garrevex.gui.table.api;

import com.garrevex.core.SystemProperties;

import java.util.ResourceBundle;

public class TableColumnDefaultTranslator {

	private static ResourceBundle	default_translations	= null;

	static {
		try {
			default_translations = ResourceBundle.getBundle("resources/commons/Columnnames");
		} catch (Exception e) {
			System.err.println("No columntranslations found at: resources/commons/Columnnames");
			e.printStackTrace();
		}
	}

	/**
	 * Keys are tried in order, and the first non-empty value wins. Example: tableId "orders" and
	 * column "Amount" try "orders.amount", then "orders.Amount", then "amount", then "Amount", and
	 * otherwise return "Amount".
	 */
	public static String getTranslatedName(String tableId, String columnName) {
		// Developer mode plus the presence of the disableTableTranslations system property, with
		// any value, bypasses all lookups.
		if (SystemProperties.isDeveloperMode() && System.getProperties().containsKey("disableTableTranslations")) {
			return columnName;
		}
		if (columnName == null) {
			return null;
		}
		if (default_translations != null) {
			String id = tableId + "." + columnName;
			String tmpId = id.toLowerCase();
			try {
				if (default_translations.containsKey(tmpId)) {
					String tmpTranslation = default_translations.getString(tmpId);
					if (!tmpTranslation.isEmpty()) {
						return tmpTranslation;
					}
				}
			} catch (Exception e) {
				// Only failures on this first key are printed. Later failures are ignored, and the
				// search falls through to the next key.
				e.printStackTrace();
			}
			try {
				if (default_translations.containsKey(id)) {
					String tmpTranslation = default_translations.getString(id);
					if (!tmpTranslation.isEmpty()) {
						return tmpTranslation;
					}
				}
			} catch (Exception e) {
			}
			tmpId = columnName.toLowerCase();
			try {
				if (default_translations.containsKey(tmpId)) {
					String tmpTranslation = default_translations.getString(tmpId);
					if (!tmpTranslation.isEmpty()) {
						return tmpTranslation;
					}
				}
			} catch (Exception e) {
			}
			try {
				if (default_translations.containsKey(columnName)) {
					String tmpTranslation = default_translations.getString(columnName);
					// An empty value here falls back to the untranslated column name.
					return tmpTranslation.isEmpty() ? columnName : tmpTranslation;
				} else {
					return columnName;
				}
			} catch (Exception e) {
				return columnName;
			}
		} else {
			return columnName;
		}

	}
}
