/*
 * Dialog that shows text in a multiline label with line wrapping turned off. setText replaces the
 * text and invalidates the view panel so the next layout pass resizes for it. The shorter
 * constructors fall back to the main frame and a null config id.
 */
package com.garrevex.gui.dialog.model;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SystemProperties;

import java.awt.Component;

public class TextBox extends CustomDialog {
    private MultilineLabel label = new MultilineLabel();

    public TextBox(Component parent, String configId) {
        super(parent, configId);
        label.setLineWrap(false);
        getViewPanel().add(label);
    }

    public TextBox(String configId) {
        this(SystemProperties.getMainFrame(), configId);
    }

    public TextBox(Component parent) {
        this(parent, null);
    }

    public TextBox() {
        this(SystemProperties.getMainFrame());
    }

    public void setText(String text) {
        label.setText(text);
        getViewPanel().invalidate();
    }

    public String getText() {
        return label.getText();
    }
}
