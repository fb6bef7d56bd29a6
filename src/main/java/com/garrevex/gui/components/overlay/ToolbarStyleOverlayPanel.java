/*
 * Overrides two OverlayPanel factory hooks so the overlay header is a ToolBar and the title is a
 * plain label drawn in black.
 */
package com.garrevex.gui.components.overlay;

import com.garrevex.gui.components.buttonpanel.ToolBar;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class ToolbarStyleOverlayPanel extends OverlayPanel {

    @Override
    protected JComponent createHeaderPanel() {
        return new ToolBar();
    }

    @Override
    protected JLabel createTitleComponent() {
        JLabel titleLabel = new JLabel();

        titleLabel.setForeground(Color.black);

        return titleLabel;
    }

}
