package com.garrevex.olfi.view.login;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JTextField;

/**
 * A text field that shows a grey hint (the placeholder) while it is empty.
 */
public class PlaceHolderTextField extends JTextField {

    private final String placeholder;

    public PlaceHolderTextField(String placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintPlaceholder(this, placeholder, g);
    }

    /**
     * Paints the hint where the text would start, when the field is empty.
     */
    static void paintPlaceholder(JTextField field, String placeholder, Graphics g) {
        // Nothing is painted without a placeholder. The document length works for text and
        // password fields alike, without reading the password.
        if (placeholder == null || field.getDocument().getLength() > 0) {
            return;
        }
        // Works on a copy, so the colour, font and hint set here do not leak.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The disabled text colour gives the hint its grey.
        g2.setColor(field.getDisabledTextColor());
        g2.setFont(field.getFont());
        Insets insets = field.getInsets();
        // The text is centred in the area inside the insets. Height 30, insets 5 and 5, font
        // height 16 and ascent 12 give a baseline of 5 + 2 + 12 = 19.
        int y = insets.top + (field.getHeight() - insets.top - insets.bottom - g2.getFontMetrics().getHeight()) / 2
                + g2.getFontMetrics().getAscent();
        g2.drawString(placeholder, insets.left, y);
        g2.dispose();
    }
}
