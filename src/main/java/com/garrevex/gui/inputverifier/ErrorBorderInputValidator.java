/*
 * Wraps another InputVerifier and returns its result unchanged. On failure it marks the component
 * with ErrorBorder.setErrorBorder only when the flag is set, but on every success it calls
 * ErrorBorder.fixBorder, whatever the flag.
 */
package com.garrevex.gui.inputverifier;

import com.garrevex.gui.components.borders.ErrorBorder;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class ErrorBorderInputValidator extends InputVerifier {
	private final InputVerifier verifier;
	private final boolean useErrorBorder;
	
	public ErrorBorderInputValidator(InputVerifier verifier, boolean useErrorBorder) {
		this.verifier = verifier;
		this.useErrorBorder = useErrorBorder;
	}
	
	@Override
	public boolean verify(JComponent input) {
		if (verifier.verify(input)) {
			ErrorBorder.fixBorder(input);
			return true;
		} else {
			if (useErrorBorder) {
				ErrorBorder.setErrorBorder(input);
			} 
			return false;
		}
	}

}
