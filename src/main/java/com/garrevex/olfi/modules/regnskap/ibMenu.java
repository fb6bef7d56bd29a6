/*
 * Attaches a right-click popup with edit and delete items to the table of the given formRegnskapIB
 * form's grid. Each item calls the form's endre or slette method. Constructing the object is
 * enough, because the constructor registers the mouse listener itself.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.olfi.modules.regnskap.forms.formRegnskapIB;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ibMenu {
    JPopupMenu popupMenu = new JPopupMenu();
    private static String INSERT_CMD = "Endre ";
    private static String DELETE_CMD = "Slette";
    formRegnskapIB f;

    public ibMenu(formRegnskapIB f) {
        this.f = f;

        JMenuItem menuItem = new JMenuItem(INSERT_CMD);
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                endre(e);
            }
        });
        popupMenu.add(menuItem);
        JMenuItem menuItem2 = new JMenuItem(DELETE_CMD);
        menuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                slette(e);
            }
        });
        popupMenu.add(menuItem2);
        MouseListener popupListener = new PopupListener();
        // The listener is added to the table inside f.grid, so the popup opens only over that
        // table.
        f.grid.t.addMouseListener(popupListener);
    }

    class PopupListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        /**
         * Checks on both press and release, since Swing platforms differ on which of the two
         * reports isPopupTrigger. The menu opens at the click point.
         */
        private void showPopup(MouseEvent e) {
            if (e.isPopupTrigger())
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Passes the action straight on to the form. The event itself is not used.
     */
    private void endre(ActionEvent e) {
        f.endre();
    }

    private void slette(ActionEvent e) {
        f.slette();

    }
}
