/*
 * Stand-in for JIDE's commercial status bar (com.jidesoft.status), which no registry serves.
 * A status bar item that shows a text and an icon.
 */
package com.jidesoft.status;

import javax.swing.Icon;
import javax.swing.JLabel;

public class LabelStatusBarItem extends StatusBarItem {

    private final JLabel label;

    public LabelStatusBarItem() {
        this("");
    }

    public LabelStatusBarItem(String name) {
        super(name);
        label = createLabel();
        add(label);
    }

    /** Makes the label of the item; a subclass can change it. */
    protected JLabel createLabel() {
        return new JLabel();
    }

    public void setText(String text) {
        label.setText(text);
    }

    public Icon getIcon() {
        return label.getIcon();
    }

    public void setIcon(Icon icon) {
        label.setIcon(icon);
    }
}
