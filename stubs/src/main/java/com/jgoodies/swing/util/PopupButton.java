/*
 * Stand-in for com.jgoodies.swing.util.PopupButton from the JGoodies Swing Suite, which no
 * registry serves. A button and a small arrow button beside it; the arrow opens a popup menu.
 */
package com.jgoodies.swing.util;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.plaf.basic.BasicArrowButton;

public class PopupButton extends javax.swing.JPanel {

    private final BasicArrowButton arrow = new BasicArrowButton(BasicArrowButton.SOUTH);

    public PopupButton(JButton button, JPopupMenu popupMenu) {
        super(new BorderLayout());
        setOpaque(false);
        arrow.setFocusable(false);
        arrow.setPreferredSize(new Dimension(12, button.getPreferredSize().height));
        arrow.addActionListener(e -> popupMenu.show(button, 0, button.getHeight()));
        add(button, BorderLayout.CENTER);
        add(arrow, BorderLayout.EAST);
    }

    /** Puts the button and its arrow on the tool bar. */
    public void addTo(JToolBar toolBar) {
        toolBar.add(this);
    }
}
