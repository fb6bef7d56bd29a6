/*
 * Checks a text component's whole text against the regular expression with String.matches, so a
 * partial match fails. Components that are not text components always pass.
 */
package com.garrevex.gui.inputverifier.textcomponent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * InputValidator validating the input text with the given regexp
 */
public class RegexpInputValidator extends InputVerifier {
	private final String regexp;	
	public RegexpInputValidator(String regexp) {
		this.regexp = regexp;
	}
	
	@Override
	public boolean verify(JComponent input) {
		if (input instanceof JTextComponent) {
			return ((JTextComponent) input).getText().matches(regexp);
		} else {
			return true;
		}
	}
}
