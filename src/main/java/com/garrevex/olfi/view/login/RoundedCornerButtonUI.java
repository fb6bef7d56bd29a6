package com.garrevex.olfi.view.login;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Paints a button as a flat rounded box in its background colour, a little darker while pressed
 * and with a thin edge in its text colour when the background is white.
 */
public class RoundedCornerButtonUI extends BasicButtonUI {

    /**
     * Corner arc diameter in pixels; 12 means a 6-pixel radius.
     */
    private static final int ARC = 12;

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        AbstractButton button = (AbstractButton) c;
        // Nothing of the standard look is drawn, so only the rounded box shows and the parent
        // shows at the corners.
        button.setOpaque(false);
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.setFocusPainted(false);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton button = (AbstractButton) c;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color background = button.getBackground();
        if (button.getModel().isPressed()) {
            // Only the fill darkens while pressed. The edge test below looks at the button's own
            // background, so a pressed white button keeps its edge.
            background = background.darker();
        }
        g2.setColor(background);
        // Width and height minus one keep the right and bottom edge inside the component.
        g2.fillRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, ARC, ARC);
        if (Color.WHITE.equals(button.getBackground())) {
            g2.setColor(button.getForeground());
            g2.drawRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, ARC, ARC);
        }
        g2.dispose();
        // super.paint comes last, so the text and icon are drawn over the box.
        super.paint(g, c);
    }
}
