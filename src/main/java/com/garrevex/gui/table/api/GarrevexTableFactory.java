/*
 * Static entry points that build a GarrevexTableImplementation from a recipe and a row list. The
 * parent window is either the application's main frame or the window containing a given owner
 * component.
 */
package com.garrevex.gui.table.api;

import com.garrevex.core.SystemProperties;
import com.garrevex.gui.table.GarrevexTableImplementation;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.util.List;

public class GarrevexTableFactory {

	public static <T> GarrevexTable<T> createTable(final GarrevexTableRecipe tableConfig, final List<T> rows) {
		// The first row becomes the row template, so rows must be non-empty; an empty list throws
		// IndexOutOfBoundsException.
		return createTable(tableConfig, rows, rows.get(0));
	}

	public static <T> GarrevexTable<T> createTable(final GarrevexTableRecipe tableConfig, final List<T> rows, Object rowTemplate) {
		return new GarrevexTableImplementation<T>(tableConfig, SystemProperties.getMainFrame(), rows, rowTemplate);
	}

	public static <T> GarrevexTable<T> createTable(final GarrevexTableRecipe tableConfig, final Component owner, final List<T> rows, Object rowTemplate) {
		return new GarrevexTableImplementation<T>(tableConfig, UiUtils.findWindow(owner), rows, rowTemplate);
	}
}
