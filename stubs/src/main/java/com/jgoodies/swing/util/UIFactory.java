/*
 * Stand-in for com.jgoodies.swing.util.UIFactory from the JGoodies Swing Suite, which no registry
 * serves. Makes the labels, HTML panes, scroll panes and split panes of the program's look.
 */
package com.jgoodies.swing.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

public final class UIFactory {

    private UIFactory() {
    }

    /** A bold label, its font size changed by sizeDelta points. */
    public static JLabel createBoldLabel(String text, int sizeDelta, Color foreground) {
        JLabel label = new JLabel(text);
        Font f = label.getFont();
        label.setFont(f.deriveFont(Font.BOLD, f.getSize2D() + sizeDelta));
        label.setForeground(foreground);
        return label;
    }

    /** A pane that shows HTML; links open nothing by themselves. */
    public static JEditorPane createHTMLPane(boolean editable, boolean opaque) {
        JEditorPane pane = new JEditorPane("text/html", "");
        pane.setEditable(editable);
        pane.setOpaque(opaque);
        pane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        pane.setFont(UIManager.getFont("Label.font"));
        return pane;
    }

    /** A scroll pane without a border. */
    public static JScrollPane createStrippedScrollPane(Component view) {
        JScrollPane scroll = new JScrollPane(view);
        scroll.setBorder(BorderFactory.createEmptyBorder());
        return scroll;
    }

    /** A split pane without borders, with the resize weight given. */
    public static JSplitPane createStrippedSplitPane(int orientation, JComponent left, JComponent right, double resizeWeight) {
        JSplitPane split = new JSplitPane(orientation, left, right);
        split.setBorder(BorderFactory.createEmptyBorder());
        split.setOneTouchExpandable(false);
        split.setResizeWeight(resizeWeight);
        split.setContinuousLayout(true);
        return split;
    }

    /** A light background: the control colour made brighter. */
    public static Color getLightBackground() {
        Color c = UIManager.getColor("control");
        return c == null ? new Color(245, 245, 245) : c.brighter();
    }
}
