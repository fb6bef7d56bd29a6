/*
 * Renders JList cells by letting a DefaultListCellRenderer build the label, then restyling that
 * label from this object's fields. The bold and italic flags rebuild the label's font with the
 * same name and size. A font size set through setFontSize then replaces the size, and the icon is
 * put on every cell. The fields are read on each render call, so a setter change shows on the next
 * repaint.
 */
package com.garrevex.gui.components.zlist;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class GarrevexListCellRenderer implements ListCellRenderer {

    private ImageIcon icon = null;
    private boolean bold = false;
    private boolean italic = false;
    private int fontSize = 12;
    /**
     * Every constructor ends in the four-argument one, which calls setFontSize, so this flag is
     * true for any instance built here and the size always overrides the delegate's size (12 when
     * none is given).
     */
    private boolean setFontSize = false;

    public GarrevexListCellRenderer(ImageIcon icon, boolean bold, boolean italic, int fontSize) {
        setIcon(icon);
        setBold(bold);
        setItalic(italic);
        setFontSize(fontSize);
    }

    public GarrevexListCellRenderer(boolean bold, boolean italic, int fontSize) {
        this((ImageIcon) null, bold, italic, fontSize);
    }

    public GarrevexListCellRenderer(boolean bold, boolean italic) {
        this(bold, italic, 12);
    }

    public GarrevexListCellRenderer(boolean bold) {
        this(bold, false);
    }

    public GarrevexListCellRenderer(ImageIcon icon, boolean bold, boolean italic) {
        this(icon, bold, italic, 12);
    }

    public GarrevexListCellRenderer(ImageIcon icon, boolean bold) {
        this(icon, bold, false);
    }

    public GarrevexListCellRenderer(ImageIcon icon) {
        this(icon, false);
    }

    public GarrevexListCellRenderer() {
        this((ImageIcon) null);
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public DefaultListCellRenderer getDefaultRenderer() {
        return defaultRenderer;
    }

    public void setDefaultRenderer(DefaultListCellRenderer defaultRenderer) {
        this.defaultRenderer = defaultRenderer;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        this.setFontSize = true;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    /**
     * Built by the field initializer, which runs before any constructor body, so it is ready
     * before the first render. A replacement set through setDefaultRenderer must return a JLabel,
     * because the render method casts its result.
     */
    protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected,
            boolean cellHasFocus) {
        // The delegate sets text, colours and the selection look; only the font and icon are
        // changed afterwards.
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // With neither flag set, no branch runs and the delegate's font stays. Font.BOLD +
        // Font.ITALIC gives the same style value as BOLD | ITALIC.
        if (bold && italic) {
            renderer.setFont(new Font(renderer.getFont().getFontName(), Font.BOLD + Font.ITALIC, renderer.getFont().getSize()));
        } else if (bold && !italic) {
            renderer.setFont(new Font(renderer.getFont().getFontName(), Font.BOLD, renderer.getFont().getSize()));
        } else if (italic && !bold) {
            renderer.setFont(new Font(renderer.getFont().getFontName(), Font.ITALIC, renderer.getFont().getSize()));
        }

        // Runs after the style step and reads getStyle, so the style just chosen is kept: bold
        // with fontSize 14 gives a bold font of size 14.
        if (setFontSize) {
            renderer.setFont(new Font(renderer.getFont().getFontName(), renderer.getFont().getStyle(), fontSize));
        }

        // A null icon is set as well, which clears any icon left on the delegate's reused label by
        // an earlier cell.
        renderer.setIcon(icon);
        return renderer;
    }
}
