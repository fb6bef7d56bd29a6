/*
 * Checks that a text component holds an identifier made of lowercase letters, digits, '_' and '-',
 * starting with a letter, optionally allowing empty text. shouldYieldFocus keeps focus on failure
 * and sets or clears the error border.
 */
package com.garrevex.gui.components.inputverifiers;

import com.garrevex.gui.components.borders.ErrorBorder;

import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class DatabaseInputVerifier extends InputVerifier {
    /**
     * The whole text must match and be at least two chars long: "ab_1" passes, but "a", "1ab" and
     * "Ab" fail.
     */
    public static final String VERIFIER = "[a-z]+[0-9a-z_-]+";
    /**
     * Matches any single char outside the allowed set.
     */
    public static final String NOT_DATABASE_CHARS = "[^0-9a-z_-]";
    private final boolean allowEmpty;

    public DatabaseInputVerifier(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public DatabaseInputVerifier() {
        this(false);
    }

    @Override
    public boolean verify(JComponent input) {
        // Components that are not text components always pass.
        if (input instanceof JTextComponent) {
            JTextComponent inputComp = (JTextComponent) input;
            String text = inputComp.getText();
            return isValid(allowEmpty, text);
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

    public static boolean isValid(boolean allowEmpty, String text) {
        // Empty text passes only when allowEmpty is true; otherwise the pattern alone decides.
        if (allowEmpty && (text.isEmpty() || Pattern.matches(VERIFIER, text))) {
            return true;
        } else if (!allowEmpty && Pattern.matches(VERIFIER, text)) {
            return true;
        } else {
            return false;
        }
    }
}
