/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Wraps a cell's renderer component with the indentation and the expand handle of a tree row.
 */
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

final class TreeCellPanel extends JPanel {

    static final int INDENT = 16;

    private final Handle handle = new Handle();

    TreeCellPanel() {
        super(new BorderLayout());
        add(handle, BorderLayout.WEST);
    }

    /** Puts the component in the panel after a handle area for the level. */
    Component wrap(Component cell, int level, boolean expandable, boolean expanded) {
        if (getComponentCount() > 1) {
            remove(1);
        }
        add(cell, BorderLayout.CENTER);
        handle.level = level;
        handle.icon = !expandable ? null : UIManager.getIcon(expanded ? "Tree.expandedIcon" : "Tree.collapsedIcon");
        setBackground(cell.getBackground());
        setOpaque(cell.isOpaque());
        if (cell instanceof JComponent) {
            setToolTipText(((JComponent) cell).getToolTipText());
            setBorder(((JComponent) cell).getBorder());
            ((JComponent) cell).setBorder(null);
        }
        return this;
    }

    /** Whether x, from the left of the cell, is on the handle of a row at the level. */
    static boolean onHandle(int x, int level) {
        return x >= level * INDENT && x < (level + 1) * INDENT;
    }

    private static final class Handle extends JComponent {
        int level;
        Icon icon;

        @Override
        public Dimension getPreferredSize() {
            return new Dimension((level + 1) * INDENT, 1);
        }

        @Override
        protected void paintComponent(Graphics g) {
            if (icon != null) {
                icon.paintIcon(this, g, level * INDENT + (INDENT - icon.getIconWidth()) / 2, (getHeight() - icon.getIconHeight()) / 2);
            }
        }
    }
}
