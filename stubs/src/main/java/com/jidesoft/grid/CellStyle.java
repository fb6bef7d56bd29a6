/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * How one cell looks: colours, font style, border, alignment, icon, text and tooltip. A property
 * left unset keeps what the renderer gives.
 */
package com.jidesoft.grid;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.border.Border;

public class CellStyle {

    private Color background;
    private Color foreground;
    private Color selectionBackground;
    private Color selectionForeground;
    private int fontStyle = -1;
    private Border border;
    private int horizontalAlignment = -1;
    private Icon icon;
    private String text;
    private String toolTipText;
    private int priority;
    private CellPainter underlayCellPainter;

    public CellStyle() {
    }

    public CellStyle(CellStyle style) {
        if (style != null) {
            background = style.background;
            foreground = style.foreground;
            selectionBackground = style.selectionBackground;
            selectionForeground = style.selectionForeground;
            fontStyle = style.fontStyle;
            border = style.border;
            horizontalAlignment = style.horizontalAlignment;
            icon = style.icon;
            text = style.text;
            toolTipText = style.toolTipText;
            priority = style.priority;
            underlayCellPainter = style.underlayCellPainter;
        }
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Color getSelectionBackground() {
        return selectionBackground;
    }

    public void setSelectionBackground(Color selectionBackground) {
        this.selectionBackground = selectionBackground;
    }

    public Color getSelectionForeground() {
        return selectionForeground;
    }

    public void setSelectionForeground(Color selectionForeground) {
        this.selectionForeground = selectionForeground;
    }

    /** A java.awt.Font style (PLAIN, BOLD, ITALIC or a sum), or -1 when unset. */
    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    /** A SwingConstants alignment, or -1 when unset. */
    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /** Text shown instead of the cell's value, or null. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getToolTipText() {
        return toolTipText;
    }

    public void setToolTipText(String toolTipText) {
        this.toolTipText = toolTipText;
    }

    /** When several styles apply to a cell, the one with the higher priority is applied last. */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public CellPainter getUnderlayCellPainter() {
        return underlayCellPainter;
    }

    public void setUnderlayCellPainter(CellPainter underlayCellPainter) {
        this.underlayCellPainter = underlayCellPainter;
    }
}
