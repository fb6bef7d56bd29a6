package com.garrevex.olfi.tool;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.PrinterUtil;

/**
 * Prints plain text; the same as PrinterUtil.print over the main window.
 */
public class printText {

	public static void print(String text) {
		// Callers need not pass a window; the main frame is always used.
		PrinterUtil.print(SystemProperties.getMainFrame(), text);
	}
}
