/*
 * Stand-in for JIDE's commercial status bar (com.jidesoft.status), which no registry serves.
 * One item of a status bar, with a name and a width of its own.
 */
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class StatusBarItem extends JPanel {

    private final String itemName;
    private int preferredWidth = -1;

    public StatusBarItem() {
        this("");
    }

    public StatusBarItem(String name) {
        super(new BorderLayout());
        this.itemName = name;
        setBorder(BorderFactory.createEtchedBorder());
    }

    public String getItemName() {
        return itemName;
    }

    public void setPreferredWidth(int width) {
        this.preferredWidth = width;
        revalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return preferredWidth > 0 ? new Dimension(preferredWidth, d.height) : d;
    }
}
