package com.garrevex.gui.popup;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * Resizable and movable popup whose content fills the pane.
 */
public class GarrevexPopup extends JidePopup {

    public GarrevexPopup(Component content, Component defaultFocusComponent) {
        // The layout is set before adding the content, so it registers the content; added
        // without a constraint, BorderLayout places it in the centre.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(content);
        setDefaultFocusComponent(defaultFocusComponent);
        setResizable(true);
        setMovable(true);
    }
}
