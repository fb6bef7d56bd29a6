/*
 * Maps style names to JIDE button style constants; REGULAR_STYLE reuses the toolbar constant, so
 * both give identical buttons.
 */
package com.garrevex.gui.components;

import com.jidesoft.swing.JideButton;

public enum ButtonStyle {

    FLAT_STYLE(JideButton.FLAT_STYLE),
    HYPERLINK_STYLE(JideButton.HYPERLINK_STYLE),
    TOOLBAR_STYLE(JideButton.TOOLBAR_STYLE),
    TOOLBOX_STYLE(JideButton.TOOLBOX_STYLE),

    REGULAR_STYLE(JideButton.TOOLBAR_STYLE);

    int jideValue;

    ButtonStyle(int style) {
        this.jideValue = style;
    }

    public int getJideValue() {
        return jideValue;
    }

}
