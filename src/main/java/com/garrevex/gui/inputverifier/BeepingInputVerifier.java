/*
 * Wraps another InputVerifier and returns its verify result unchanged, sounding the default
 * toolkit beep on each failed check when the beep flag is set.
 */
package com.garrevex.gui.inputverifier;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class BeepingInputVerifier extends InputVerifier {
	private final InputVerifier verifier;
	private final boolean beep;
	
	public BeepingInputVerifier(InputVerifier verifier, boolean beep) {
		this.verifier = verifier;
		this.beep = beep;
	}
	
	@Override
	public boolean verify(JComponent input) {
		if (!verifier.verify(input)) {
			if (beep) {
				Toolkit.getDefaultToolkit().beep();
			}
			return false;
		}
		return true;
	}
}
