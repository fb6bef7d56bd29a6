/*
 * Limits typing in a text field to single characters matched by a fixed character class. Each
 * inserted character is judged on its own, without regard to the text around it, and a rejected
 * key puts an error border on the field.
 */
package com.garrevex.gui.components.inputverifiers.url;

import com.garrevex.gui.components.borders.ErrorBorder;
import com.garrevex.gui.components.inputverifiers.AbstractJTextFieldKeyVerifier;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class HostNameTextFieldKeyVerifier extends AbstractJTextFieldKeyVerifier {

    /**
     * Each match covers exactly one character, and the ASCII letter range is lowercase only.
     */
    private static final String ALLOWED_CHARS = "[a-z\u00c3\u00a6\u00f8\u00e50-9\\/\\-.,:_?&%=]";

    @Override
    public void illegalKey(char character, Component component) {
        super.illegalKey(character, component);
        // The cast requires a JTextField; any other component type throws ClassCastException.
        JTextField field = (JTextField)component;
        ErrorBorder.setErrorBorder(field);
    }

    @Override
    public boolean isTextAllowed(String textBefore, char characterInserted, String textAfter, JTextField field, KeyEvent keyEvent) {
        return new String(new char[]{characterInserted}).matches(ALLOWED_CHARS);
    }
}
