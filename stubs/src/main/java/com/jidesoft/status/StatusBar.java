/*
 * Stand-in for JIDE's commercial status bar (com.jidesoft.status), which no registry serves.
 * A bar of status items in a row; an item added as "flexible" takes the room left, "fix" keeps its
 * preferred width.
 */
package com.jidesoft.status;

import com.jidesoft.swing.JideBoxLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class StatusBar extends JPanel {

    public StatusBar() {
        setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 2));
        setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
    }
}
