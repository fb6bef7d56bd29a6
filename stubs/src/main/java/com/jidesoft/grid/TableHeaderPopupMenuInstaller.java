/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Shows a popup menu on a right click on a table's header; the menu's items come from the
 * customizers added to the installer.
 */
package com.jidesoft.grid;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableHeaderPopupMenuInstaller {

    private final JTable table;
    private final List<TableHeaderPopupMenuCustomizer> customizers = new ArrayList<>();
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
    private JTableHeader installedOn;

    public TableHeaderPopupMenuInstaller(JTable table) {
        this.table = table;
        installListeners();
        table.addPropertyChangeListener("tableHeader", e -> installListeners());
    }

    public void addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer customizer) {
        customizers.add(customizer);
    }

    /** Listens to the table's current header. */
    public void installListeners() {
        uninstallListeners();
        installedOn = table.getTableHeader();
        if (installedOn != null) {
            installedOn.addMouseListener(trigger);
        }
    }

    public void uninstallListeners() {
        if (installedOn != null) {
            installedOn.removeMouseListener(trigger);
            installedOn = null;
        }
    }

    private void show(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        JTableHeader header = (JTableHeader) e.getSource();
        int column = header.columnAtPoint(e.getPoint());
        JPopupMenu popup = new JPopupMenu();
        customizeMenuItems(header, popup, column);
        if (popup.getComponentCount() > 0) {
            popup.show(header, e.getX(), e.getY());
        }
    }

    /** Fills the menu; by default each customizer adds its items in turn. */
    protected void customizeMenuItems(JTableHeader header, JPopupMenu popup, int clickingColumn) {
        for (TableHeaderPopupMenuCustomizer c : customizers) {
            c.customizePopupMenu(header, popup, clickingColumn);
        }
    }

    /** Adds a separator unless the menu is empty or already ends with one. */
    public static void addSeparatorIfNecessary(JPopupMenu popup) {
        int n = popup.getComponentCount();
        if (n > 0 && !(popup.getComponent(n - 1) instanceof JSeparator)) {
            popup.addSeparator();
        }
    }
}
