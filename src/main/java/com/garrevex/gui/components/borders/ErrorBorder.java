package com.garrevex.gui.components.borders;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Rød ramme som markerer et felt med ugyldig verdi. setErrorBorder setter den på feltet og husker
 * rammen det hadde fra før; fixBorder setter den gamle rammen tilbake.
 */
public class ErrorBorder extends LineBorder {

	private static final String ORIGINAL_BORDER = "ErrorBorder.originalBorder";

	public ErrorBorder() {
		super(Color.RED, 1);
	}

	public static void setErrorBorder(JComponent c) {
		// Returning here keeps the saved original, which a second save would overwrite with the
		// error border.
		if (c == null || c.getBorder() instanceof ErrorBorder) {
			return;
		}
		c.putClientProperty(ORIGINAL_BORDER, c.getBorder());
		c.setBorder(new ErrorBorder());
	}

	/**
	 * Setter tilbake rammen feltet hadde før setErrorBorder. Et felt uten feilramme endres ikke.
	 */
	public static void fixBorder(JComponent c) {
		if (c == null || !(c.getBorder() instanceof ErrorBorder)) {
			return;
		}
		// A null original is restored too, leaving no border; the saved property is then cleared.
		c.setBorder((Border) c.getClientProperty(ORIGINAL_BORDER));
		c.putClientProperty(ORIGINAL_BORDER, null);
	}
}
