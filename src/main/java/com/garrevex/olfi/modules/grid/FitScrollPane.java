package com.garrevex.olfi.modules.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JScrollPane;

/**
 * Scrollpane som er akkurat så høy at hele innholdet (med kolonneoverskrift) får plass, slik at en
 * undertabell i en hierarkisk tabell vises med alle radene uten egen loddrett rullefelt.
 */
public class FitScrollPane extends JScrollPane {

    /**
     * The vertical scrollbar is never shown; the preferred height below is meant to make it
     * unneeded.
     */
    public FitScrollPane(Component view) {
        super(view);
        setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_NEVER);
    }

    /**
     * Width stays the superclass's, and height is the sum of the parts. For example, view 200,
     * border 1 + 1, header 20 and no horizontal scrollbar gives 222.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        Component view = getViewport().getView();
        // With no view there is nothing to fit, so the default size is kept.
        if (view == null) {
            return size;
        }
        Insets insets = getInsets();
        int height = view.getPreferredSize().height + insets.top + insets.bottom;
        if (getColumnHeader() != null && getColumnHeader().getView() != null) {
            height += getColumnHeader().getPreferredSize().height;
        }
        // Only a scrollbar showing at this moment counts, so the height changes when it appears.
        if (getHorizontalScrollBar().isVisible()) {
            height += getHorizontalScrollBar().getPreferredSize().height;
        }
        Insets viewportInsets = getViewportBorder() == null ? new Insets(0, 0, 0, 0)
                : getViewportBorder().getBorderInsets(getViewport());
        height += viewportInsets.top + viewportInsets.bottom;
        return new Dimension(size.width, height);
    }
}
