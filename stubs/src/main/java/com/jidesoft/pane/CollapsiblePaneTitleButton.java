/*
 * Stand-in for JIDE's commercial panes (com.jidesoft.pane), which no registry serves.
 * A small flat button for the title bar of a collapsible pane.
 */
package com.jidesoft.pane;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

public class CollapsiblePaneTitleButton extends JButton {

    public CollapsiblePaneTitleButton(CollapsiblePane pane, Icon icon) {
        super(icon);
        setFocusable(false);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setMargin(new Insets(0, 0, 0, 0));
        setPreferredSize(new Dimension(18, 18));
    }
}
