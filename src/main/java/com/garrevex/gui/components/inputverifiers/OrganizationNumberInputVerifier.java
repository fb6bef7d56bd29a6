/*
 * Checks that a text field holds an organisation number: nine characters, starting with 8 or 9,
 * and passing ModulusUtil.isMod11. An empty value is accepted only when the verifier allows it.
 * verify supplies the result to Swing's focus handling, and shouldYieldFocus turns that result
 * into an error border or a normal border. The static isValid overloads apply the same rule
 * without a component.
 */
package com.garrevex.gui.components.inputverifiers;

import com.garrevex.core.util.ModulusUtil;
import com.garrevex.gui.components.borders.ErrorBorder;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

public class OrganizationNumberInputVerifier extends InputVerifier
{
    /**
     * When true, an empty string also counts as valid, alongside well-formed numbers.
     */
    private final boolean allowEmpty;
    public OrganizationNumberInputVerifier(boolean allowEmpty)
    {
        this.allowEmpty = allowEmpty;
    }
    public OrganizationNumberInputVerifier()
    {
        this(false);
    }
    
    @Override
    public boolean verify(JComponent input) {
        // Components that are not text components are not checked, so verify returns true for
        // them.
        if (input instanceof JTextComponent) {
            JTextComponent inputComponent = (JTextComponent)input;
            final String text = inputComponent.getText();
            
            return isValid(allowEmpty, text);
        }
        return true;
    }

    @Override
    public boolean shouldYieldFocus(JComponent input) {
        // The base shouldYieldFocus calls verify, so the border follows the same rule that decides
        // whether focus may leave.
        boolean verified = super.shouldYieldFocus(input);
        if (verified)
        {
            ErrorBorder.fixBorder(input);
        }
        else
        {
            ErrorBorder.setErrorBorder(input);
        }
        return verified;
    }

    /**
     * This overload accepts empty text, unlike a verifier built with the no-argument constructor.
     */
    public static boolean isValid(String text) {
        return isValid(true, text);

    }
    /**
     * Example: "" passes only when allowEmpty is true, and "123456789" always fails because it
     * starts with 1. A nine-character text starting with 8 passes in either mode when isMod11
     * accepts it. A null text throws NullPointerException.
     */
    public static boolean isValid(boolean allowEmpty, String text)
    {
        if (allowEmpty && (text.isEmpty() ||
                ((text.length() == 9) &&
                (text.startsWith("8") || text.startsWith("9")) &&
                ModulusUtil.isMod11(text))))
        {
            return true;
        }
        else if (!allowEmpty && (text.length() == 9) &&
                (text.startsWith("8") || text.startsWith("9")) &&
                ModulusUtil.isMod11(text))
        {
            return true;
        }
        return false;
    }
}
