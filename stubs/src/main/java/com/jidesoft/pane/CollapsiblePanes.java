/*
 * Stand-in for JIDE's commercial panes (com.jidesoft.pane), which no registry serves.
 * Collapsible panes stacked from the top; addExpansion() puts a filler below them that takes the
 * room left.
 */
package com.jidesoft.pane;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class CollapsiblePanes extends JPanel {

    public CollapsiblePanes() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (comp instanceof javax.swing.JComponent) {
            ((javax.swing.JComponent) comp).setAlignmentX(Component.LEFT_ALIGNMENT);
        }
        super.addImpl(comp, constraints, index);
    }

    /** Adds the filler that keeps the panes at the top. */
    public void addExpansion() {
        add(Box.createVerticalGlue());
    }
}
