package com.garrevex.gui.table.api.pdfprinter;

import com.garrevex.gui.table.api.GarrevexTable;

import org.apache.poi.ss.formula.functions.T;

public interface PDFTableGenerator {

	/**
	 * T here is the type imported from the POI formula package, not a type parameter, so this only
	 * accepts GarrevexTable of that type.
	 */
	byte[] createPdfTable(GarrevexTable<T> a_table) throws PDFGenerationException;
}
