package com.garrevex.gui.adapters;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public abstract class TransferFocusKeyListener extends KeyAdapter {
	@Override public void keyPressed(KeyEvent e) {
		Object source = e.getSource();
		if (source != null && source instanceof java.awt.Component) {
			final java.awt.Component inputField = (java.awt.Component) source;
			if (shouldTransferFocus(e)) {
				// consume the event
				e.consume();

				// putting it on the queue makes the Delayed event first and ensures all listeners have consumed any events
				SwingUtilities.invokeLater(new Runnable() {
					@Override public void run() {
						// some cases, the component might have hide or loses the focus
						if (inputField.hasFocus()) {
							transferFocus(inputField);
						}
					}
				});
			}
		}
	}

	/**
	 * Subclasses can override this to send focus somewhere other than the next component.
	 */
	public void transferFocus(java.awt.Component inputField) {
		inputField.transferFocus();
	}

	/**
	 * @return true if the focus should be transferred
	 */
	public abstract boolean shouldTransferFocus(KeyEvent e);

	/**
	 * Unlike applyFocusAdapter, this neither checks for null nor removes an earlier add, so
	 * calling it twice adds the listener twice.
	 */
	public static void installListener(TransferFocusKeyListener listener, java.awt.Component... components) {
		for (java.awt.Component f : components) {
			f.addKeyListener(listener);
		}
	}
}
