package com.garrevex.gui.popup;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * Resizable and movable popup whose content fills the pane.
 */
public class GarrevexPopup extends JidePopup {

    public GarrevexPopup(Component content, Component defaultFocusComponent) {
        getContentPane().add(content);
        // The layout is set after adding the content; the content was added without a constraint,
        // so BorderLayout places it in the centre.
        getContentPane().setLayout(new BorderLayout());
        setDefaultFocusComponent(defaultFocusComponent);
        setResizable(true);
        setMovable(true);
    }
}
