package com.garrevex.gui.table.api.pdfprinter;

/**
 * Thrown when a table cannot be turned into a PDF.
 */
public class PDFGenerationException extends Exception {

	/**
	 * This is checked, so callers must handle it. The cause keeps the underlying failure.
	 */
	public PDFGenerationException(String message, Throwable cause) {
		super(message, cause);
	}
}
