/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Shows a cell as an icon: the value itself when it is one, or the icon getIcon() gives for it.
 */
package com.jidesoft.grid;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class IconRenderer extends DefaultTableCellRenderer {

    public IconRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /** The icon for the value; a subclass gives icons for its own values. */
    protected Icon getIcon(Object value) {
        return value instanceof Icon ? (Icon) value : null;
    }

    @Override
    protected void setValue(Object value) {
        setIcon(getIcon(value));
        setText("");
    }
}
