/*
 * Single-method callback; the viewer uses it to remove its editor panel on close.
 */
package com.garrevex.olfi.services.ocr.interpreter.ui;

public interface CloseOCRListener {
	public void closeEvent();
}
