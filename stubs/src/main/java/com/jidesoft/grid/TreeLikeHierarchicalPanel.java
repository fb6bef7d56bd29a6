/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Holds the child component of a hierarchical table row indented, with a tree line at its left.
 */
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class TreeLikeHierarchicalPanel extends JPanel {

    private static final int INDENT = 16;

    public TreeLikeHierarchicalPanel(Component component) {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0, INDENT, 2, 0));
        add(component);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(UIManager.getColor("controlShadow"));
        int x = INDENT / 2;
        g.drawLine(x, 0, x, getHeight() / 2);
        g.drawLine(x, getHeight() / 2, INDENT - 2, getHeight() / 2);
    }
}
