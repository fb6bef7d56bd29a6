/*
 * Stand-in for com.jgoodies.uif.component.UIFRadioButtonMenuItem from the JGoodies UIF, which no registry
 * serves. A JRadioButtonMenuItem that shows its icon only while its icon mode is on.
 */
package com.jgoodies.uif.component;

import com.jgoodies.uif.util.Mode;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

public class UIFRadioButtonMenuItem extends JRadioButtonMenuItem {

    private Mode iconVisibleMode;

    public UIFRadioButtonMenuItem(Action action) {
        super(action);
    }

    public UIFRadioButtonMenuItem(String text) {
        super(text);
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
