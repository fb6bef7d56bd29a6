/*
 * Stand-in for com.jgoodies.uif.component.UIFCheckBoxMenuItem from the JGoodies UIF, which no registry
 * serves. A JCheckBoxMenuItem that shows its icon only while its icon mode is on.
 */
package com.jgoodies.uif.component;

import com.jgoodies.uif.util.Mode;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class UIFCheckBoxMenuItem extends JCheckBoxMenuItem {

    private Mode iconVisibleMode;

    public UIFCheckBoxMenuItem(Action action) {
        super(action);
    }

    public void setIconVisibleMode(Mode mode) {
        this.iconVisibleMode = mode;
        repaint();
    }

    @Override
    public Icon getIcon() {
        return iconVisibleMode == null || iconVisibleMode.enabled() ? super.getIcon() : null;
    }
}
