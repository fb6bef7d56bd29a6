package com.garrevex.olfi.view.login;

import java.awt.Graphics;

import javax.swing.JPasswordField;

/**
 * A password field that shows a grey hint (the placeholder) while it is empty.
 */
public class PlaceHolderPasswordField extends JPasswordField {

    private final String placeholder;

    public PlaceHolderPasswordField(String placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The hint is drawn after super, so it lies on top of the field's own painting.
        super.paintComponent(g);
        // The shared helper keeps both fields' hints identical.
        PlaceHolderTextField.paintPlaceholder(this, placeholder, g);
    }
}
