/*
 * Stand-in for com.jgoodies.swing.util.ActionLabel from the JGoodies Swing Suite, which no
 * registry serves. An action shown as a link: a flat button with underlined text that runs the
 * action when clicked.
 */
package com.jgoodies.swing.util;

import java.awt.Cursor;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.UIManager;

public class ActionLabel extends JButton {

    public ActionLabel(Action action) {
        super(action);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setMargin(new Insets(0, 0, 0, 0));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setForeground(UIManager.getColor("textHighlight"));
        String text = getText();
        if (text != null && !text.startsWith("<html>")) {
            setText("<html><u>" + text + "</u></html>");
        }
    }
}
