/*
 * Checks that a text component holds a KID-style number that passes ModulusUtil's mod-11 or mod-10
 * test, optionally allowing empty text. Failure only changes the border, and focus is always
 * released.
 */
package com.garrevex.gui.components.inputverifiers;

import com.garrevex.core.util.ModulusUtil;
import com.garrevex.gui.components.borders.ErrorBorder;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class KidNumberInputVerifier extends InputVerifier {
    private final boolean allowEmpty;

    public KidNumberInputVerifier(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public KidNumberInputVerifier() {
        this(false);
    }

    @Override
    public boolean verify(JComponent input) {
        if (input instanceof JTextComponent) {
            JTextComponent inputComp = (JTextComponent) input;
            String text = inputComp.getText();
            // Every char except digits and '-' is dropped first, so "1234 5678" is checked as
            // "12345678".
            text = text.replaceAll("[^0-9-]", "");
            return isValid(allowEmpty, text);
        } else {
            return true;
        }
    }

    @Override
    public boolean shouldYieldFocus(JComponent input) {
        boolean verified = super.shouldYieldFocus(input);

        // The border reflects the result, but true is returned below either way, so focus is never
        // held.
        if (verified) {
            ErrorBorder.fixBorder(input);
        } else {
            ErrorBorder.setErrorBorder(input);
        }

        return true;
    }

    /**
     * This overload accepts empty text, while the no-argument constructor rejects it.
     */
    public static boolean isValid(String text) {
        return isValid(true, text);
    }

    public static boolean isValid(boolean allowEmpty, String text) {
        // isMod11 counts only for text longer than five chars, while isMod10 counts at any length;
        // the two branches differ only in whether empty text passes.
        if (allowEmpty && (text.isEmpty() || (text.length() > 5 && ModulusUtil.isMod11(text)) || ModulusUtil.isMod10(text))) {
            return true;
        } else if (!allowEmpty && ((text.length() > 5 && ModulusUtil.isMod11(text)) || ModulusUtil.isMod10(text))) {
            return true;
        } else {
            return false;
        }
    }
}
