/*
 * Stand-in for JIDE's commercial lists (com.jidesoft.list), which no registry serves.
 * Shows a popup menu on a right click on a list; the clicked item is selected first, and the
 * menu's items come from the customizers added to the installer.
 */
package com.jidesoft.list;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPopupMenu;

public class ListPopupMenuInstaller {

    private final JList<?> list;
    private final List<ListPopupMenuCustomizer> customizers = new ArrayList<>();
    private final MouseAdapter trigger = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            show(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            show(e);
        }
    };

    public ListPopupMenuInstaller(JList<?> list) {
        this.list = list;
        installListeners();
    }

    public void addListPopupMenuCustomizer(ListPopupMenuCustomizer customizer) {
        customizers.add(customizer);
    }

    public void installListeners() {
        list.removeMouseListener(trigger);
        list.addMouseListener(trigger);
    }

    private void show(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        int index = list.locationToIndex(e.getPoint());
        if (index >= 0 && !list.isSelectedIndex(index)) {
            list.setSelectedIndex(index);
        }
        JPopupMenu popup = new JPopupMenu();
        for (ListPopupMenuCustomizer c : customizers) {
            c.customizePopupMenu(list, popup, list.getSelectedIndices());
        }
        if (popup.getComponentCount() > 0) {
            popup.show(list, e.getX(), e.getY());
        }
    }
}
