package com.garrevex.gui.components;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Knapp som tar fokus før actionen kjøres. Feltet som hadde fokus mister det da først, slik at en
 * verdi som er under redigering blir lagret i modellen før knappens action leser den.
 */
public class FocusStealingButton extends JButton {

	public FocusStealingButton(Action action) {
		super(action);
	}

	@Override
	protected void fireActionPerformed(final ActionEvent event) {
		// The result is ignored: a button that cannot take focus still runs its action, just one
		// queue turn later.
		requestFocusInWindow();
		// Kjøres etter fokusbyttet, som skjer på event-køen.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				FocusStealingButton.super.fireActionPerformed(event);
			}
		});
	}
}
