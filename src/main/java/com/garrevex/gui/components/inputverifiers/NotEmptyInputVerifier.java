/*
 * Requires a text component to hold at least one character. It keeps focus on failure and sets or
 * clears the error border to match.
 */
package com.garrevex.gui.components.inputverifiers;

import com.garrevex.gui.components.borders.ErrorBorder;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class NotEmptyInputVerifier extends InputVerifier {
    @Override
    public boolean verify(JComponent input) {
        // Components that are not text components always pass.
        if (input instanceof JTextComponent) {
            JTextComponent inputComp = (JTextComponent) input;
            String text = inputComp.getText();

            return isValid(text);
        } else {
            return true;
        }
    }

    @Override
    public boolean shouldYieldFocus(JComponent input) {
        boolean verified = super.shouldYieldFocus(input);

        if (verified) {
            ErrorBorder.fixBorder(input);
        } else {
            ErrorBorder.setErrorBorder(input);
        }

        return verified;
    }

    public static boolean isValid(String text) {
        // Any character counts, so text of spaces only passes.
        if (text.length() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
