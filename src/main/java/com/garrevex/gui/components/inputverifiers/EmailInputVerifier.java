/*
 * Checks that a text component holds an email address, or with the multiple option several
 * addresses separated by semicolons, using Commons Validator's EmailValidator. Failure only
 * changes the border, and focus is always released. The static isValid carries the rules, and main
 * prints sample results.
 */
package com.garrevex.gui.components.inputverifiers;

import com.garrevex.gui.components.borders.ErrorBorder;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.apache.commons.validator.EmailValidator;

public class EmailInputVerifier extends InputVerifier {
    /**
     * Both flags can be changed through setters and are read on every verify call.
     */
    private boolean allowEmpty;
    private boolean allowMultipleAddresssesSemiColonSeparated;

    public EmailInputVerifier(boolean allowEmpty) {
        this(allowEmpty, false);
    }

    /**
     * Empty text is accepted by default here, unlike the one-argument constructor's caller-chosen
     * value.
     */
    public EmailInputVerifier() {
        this(true);
    }

    public EmailInputVerifier(boolean allowEmpty, boolean allowMultipleAddresssesSemiColonSeparated) {
        this.allowEmpty = allowEmpty;
        this.allowMultipleAddresssesSemiColonSeparated = allowMultipleAddresssesSemiColonSeparated;
    }

    public boolean isAllowEmpty() {
        return allowEmpty;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public boolean isAllowMultipleAddresssesSemiColonSeparated() {
        return allowMultipleAddresssesSemiColonSeparated;
    }

    public void setAllowMultipleAddresssesSemiColonSeparated(boolean allowMultipleAddresssesSemiColonSeparated) {
        this.allowMultipleAddresssesSemiColonSeparated = allowMultipleAddresssesSemiColonSeparated;
    }

    @Override
    public boolean verify(JComponent input) {
        // Components that are not text components always pass.
        if (input instanceof JTextComponent) {
            JTextComponent inputComp = (JTextComponent) input;
            String text = inputComp.getText();
            return isValid(allowEmpty, allowMultipleAddresssesSemiColonSeparated, text);
        } else {
            return true;
        }
    }

    /**
     * Returns true whatever the check gives, so the user can always leave the field; only the
     * error border shows bad input.
     */
    @Override
    public boolean shouldYieldFocus(JComponent input) {
        boolean verified = super.shouldYieldFocus(input);

        if (verified) {
            ErrorBorder.fixBorder(input);
        } else {
            ErrorBorder.setErrorBorder(input);
        }

        return true;
    }

    /**
     * Empty text passes only with allowEmpty; otherwise it goes to the validator.
     */
    public static boolean isValid(boolean allowEmpty, boolean allowMultipleAddresssesSemiColonSeparated, String text) {
        if (allowEmpty && text.isEmpty()) {
            return true;
        }

        if (!allowMultipleAddresssesSemiColonSeparated) {
            // In single mode the whole text is one address, so "a;b" is checked as a single
            // string.
            return EmailValidator.getInstance().isValid(text);
        } else {
            if (text.contains(";")) {
                // String.split drops trailing empty pieces, so "a;b;" yields ["a", "b"]. The
                // pieces are not trimmed, so spaces after a ';' stay part of the next address.
                String[] split = text.split(";");
                // Every piece must be a valid address; the first invalid one fails the whole text.
                for (String emailAddress : split) {
                    if (!EmailValidator.getInstance().isValid(emailAddress)) {
                        return false;
                    }
                }
                return true;

            } else {
                // With the multiple option on but no ';' present, the text is checked as one
                // address.
                return EmailValidator.getInstance().isValid(text);
            }
        }
    }

    /**
     * Prints "text: result" and returns the result.
     */
    private static boolean testEmail(String email, boolean allowEmpty, boolean allowMultipleAddresssesSemiColonSeparated) {
        boolean valid = isValid(allowEmpty, allowMultipleAddresssesSemiColonSeparated, email);
        System.out.println(email + ": " + valid);
        return valid;
    }

    /**
     * Runs five groups of the four flag combinations, each after a header line stating the
     * expected outcome.
     */
    public static void main(String[] args) {
        System.out.println("all tests should be valid");
        testEmail("alice@mail.example", true, true);
        testEmail("alice@mail.example", true, false);
        testEmail("alice@mail.example", false, true);
        testEmail("alice@mail.example", false, false);

        System.out.println("-------");
        System.out.println("first two should be valid last two not valid");
        testEmail("", true, true);
        testEmail("", true, false);
        testEmail("", false, true);
        testEmail("", false, false);

        System.out.println("-------");
        System.out.println("first and third should be valid");
        testEmail("alice@mail.example;bob@company.example", true, true);
        testEmail("alice@mail.example;bob@company.example", true, false);
        testEmail("alice@mail.example;bob@company.example", false, true);
        testEmail("alice@mail.example;bob@company.example", false, false);

        System.out.println("-------");
        System.out.println("first and third should be valid");
        testEmail("alice@mail.example;bob@company.example;", true, true);
        testEmail("alice@mail.example;bob@company.example;", true, false);
        testEmail("alice@mail.example;bob@company.example;", false, true);
        testEmail("alice@mail.example;bob@company.example;", false, false);

        System.out.println("-------");
        System.out.println("None should be valid");
        testEmail(";", true, true);
        testEmail(";", true, false);
        testEmail(";", false, true);
        testEmail(";", false, false);
    }
}
