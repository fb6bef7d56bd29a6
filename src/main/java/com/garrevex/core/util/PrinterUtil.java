package com.garrevex.core.util;

import java.awt.Font;
import java.awt.Frame;
import java.awt.print.PrinterException;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Prints plain text on a printer the user picks.
 */
public class PrinterUtil {

	/**
	 * Shows the print dialog over the frame and prints the text in a fixed-width font, wrapped to
	 * the page. A printing failure is reported to the user.
	 */
	public static void print(Frame parent, String text) {
		// A null text prints as an empty page instead of failing.
		JTextArea area = new JTextArea(text == null ? "" : text);
		area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		try {
			// Shows the print dialog and a progress dialog; no header, footer or preset
			// attributes. A cancelled dialog prints nothing and reports nothing.
			area.print(null, null, true, null, null, true);
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(parent, "Utskriften feilet: " + e.getLocalizedMessage(), "Utskrift", JOptionPane.ERROR_MESSAGE);
		}
	}
}
