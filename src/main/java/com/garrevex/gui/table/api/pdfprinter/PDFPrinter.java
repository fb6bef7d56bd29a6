/*
 * Holds a single static PDF table generator. Other code registers it and reads it back, and it is
 * null until set.
 */
package com.garrevex.gui.table.api.pdfprinter;

public class PDFPrinter {

	private static PDFTableGenerator tableGenerator;

	public static PDFTableGenerator getTableGenerator() {
		return tableGenerator;
	}

	public static void setTableGenerator(PDFTableGenerator a_tableGenerator) {
		tableGenerator = a_tableGenerator;
	}

}
