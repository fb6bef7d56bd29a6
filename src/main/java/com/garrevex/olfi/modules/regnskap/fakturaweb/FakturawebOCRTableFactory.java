/*
 * Builds an OCRTransRow table from a recipe and a row list, passing a new, empty OCRTransRow as
 * the bean argument.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;

import java.util.List;

public class FakturawebOCRTableFactory {

	public static GarrevexTable<OCRTransRow> createTransTable(List<OCRTransRow> rows, GarrevexTableRecipe tableRecipe) {
		return GarrevexTableFactory.createTable(tableRecipe, rows, new OCRTransRow()); // Bean object!!
	}
}
