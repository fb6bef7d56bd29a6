/*
 * Stand-in for com.jgoodies.swing.panels.GradientBackgroundPanel from the JGoodies Swing Suite,
 * which no registry serves. A panel whose background fades from its background colour at the top
 * to a lighter tone at the bottom.
 */
package com.jgoodies.swing.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class GradientBackgroundPanel extends JPanel {

    public GradientBackgroundPanel() {
        this(true);
    }

    /** Callers add their content with BorderLayout constraints. */
    public GradientBackgroundPanel(boolean isDoubleBuffered) {
        super(new BorderLayout(), isDoubleBuffered);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!isOpaque()) {
            super.paintComponent(g);
            return;
        }
        Color top = getBackground();
        Color bottom = top.brighter();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
    }
}
