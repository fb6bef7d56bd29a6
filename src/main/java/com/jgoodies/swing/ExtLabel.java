/*
 * JLabel whose font is taken from the current look and feel and then adjusted by a fixed style and
 * a point-size offset, reapplied on each updateUI so a look-and-feel change keeps the adjustment.
 * Antialiasing is switched on only while this label paints. Each setter stores the value,
 * refreshes layout and painting, and fires a property change.
 */
package com.jgoodies.swing;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;

public class ExtLabel extends JLabel {

    // Instance Creation ******************************************************

	public ExtLabel(String text, boolean antialiased) {
		// Plain style with a size offset of 0 keeps the look-and-feel font size.
		this(text, Font.PLAIN, 0, antialiased);				
	}
	
    public ExtLabel(String text, int fontStyle, int fontSizeDelta, boolean antialiased) {
		// JLabel's constructor already calls updateUI, while fontStyle and fontSizeDelta are still
		// 0, so the explicit updateUI after the fields are set is what applies the requested font.
		super(text);
		this.fontStyle 		= fontStyle;
		this.fontSizeDelta 	= fontSizeDelta;
		this.antiAliased	= antialiased;
		updateUI();
	}


    // Managing Properties ****************************************************
    
    private int fontStyle;

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int newFontStyle) {
        int oldFontStyle = getFontStyle();
        fontStyle = newFontStyle;
        // The font is rebuilt from the look-and-feel base, and revalidate follows because a style
        // change can alter the preferred size.
        updateUI();
        revalidate();
        repaint();
        firePropertyChange("fontStyle", oldFontStyle, newFontStyle);
    }
    
    
    private int fontSizeDelta;

    public int getFontSizeDelta() {
        return fontSizeDelta;
    }

    public void setFontSizeDelta(int newFontSizeDelta) {
        int oldFontSizeDelta = getFontSizeDelta();
        fontSizeDelta = newFontSizeDelta;
        updateUI();
        repaint();
        revalidate();
        firePropertyChange("fontSizeDelta", oldFontSizeDelta, newFontSizeDelta);
    }
    
    
    private boolean antiAliased;

    public boolean isAntiAliased() {
        return antiAliased;
    }
    
    public void setAntiAliased(boolean newAntiAliased) {
        boolean oldAntiAliased = isAntiAliased();
        // No updateUI here, since only paint reads this flag.
        antiAliased = newAntiAliased;
        revalidate();
        repaint();
        firePropertyChange("antiAliased", oldAntiAliased, newAntiAliased);
    }
    
    
    // Rendering **************************************************************
    
    public void paint(Graphics g) {
        Object oldHint = null;
        Graphics2D g2 = (Graphics2D) g;
        if (antiAliased) {
            // Remember the previous hint so it can be restored after painting
            oldHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        // The previous hint is put back after painting, so antialiasing does not carry over to
        // whatever else paints with the same Graphics.
        super.paint(g2);
        if (oldHint != null) {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
        }
	}
	
    
    // Updating User Interface ***********************************************+
    
	public void updateUI() {
    	super.updateUI();
        Font font = getFont();
        // With a zero offset the base font is kept and only its style is changed; for example a
        // 12pt base with fontStyle BOLD and delta 2 takes the other branch and becomes a new 14pt
        // bold font.
        if (0 == getFontSizeDelta()) {
            if (font.getStyle() != fontStyle)
                setFont(new FontUIResource(font.deriveFont(fontStyle)));
        } else {
            // Wrapping in FontUIResource marks the font as look-and-feel supplied, so the next
            // super.updateUI replaces it with a fresh base font instead of adding the offset
            // again.
            setFont(
                new FontUIResource(
                    new Font(
                        font.getName(),
                        fontStyle,
                        font.getSize() + getFontSizeDelta())));
        }
    }
}
