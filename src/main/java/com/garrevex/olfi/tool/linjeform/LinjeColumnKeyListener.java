/*
 * On F2, moves keyboard focus to the panel's gridden t and selects its first row, provided gridden
 * is set and t has at least one row; other keys and key events do nothing.
 */
package com.garrevex.olfi.tool.linjeform;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class LinjeColumnKeyListener implements KeyListener {
    private LinjePanel p = null;

    public LinjeColumnKeyListener(LinjePanel p) {
        this.p = p;
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F2 && p.gridden != null) {
            // The row-count check keeps setRowSelectionInterval(0, 0) from running when t has no
            // rows.
            if (p.gridden.t.getRowCount() > 0) {
                p.gridden.t.setRowSelectionAllowed(true);
                p.gridden.t.requestFocus();
                p.gridden.t.setRowSelectionInterval(0, 0);
            }
        }

    }
}
