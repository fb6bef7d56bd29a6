/*
 * Stand-in for com.jgoodies.layout.Resizer from the JGoodies UIF / Swing Suite, which no registry
 * serves. Gives a window's content a pleasing size: no narrower than its preferred size and with a
 * width-to-height ratio of at least the golden ratio.
 */
package com.jgoodies.layout;

import java.awt.Dimension;

import javax.swing.JComponent;

public class Resizer {

    public static final Resizer DEFAULT = new Resizer(1.618);

    private final double ratio;

    public Resizer(double ratio) {
        this.ratio = ratio;
    }

    public void resizeDialogContent(JComponent component) {
        Dimension d = component.getPreferredSize();
        int width = Math.max(d.width, (int) Math.round(d.height * ratio));
        component.setPreferredSize(new Dimension(width, d.height));
    }
}
