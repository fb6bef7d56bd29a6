/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * Holds a dashboard, its gadget manager and, when shown, the palette above it.
 */
package com.jidesoft.dashboard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JButton;
import javax.swing.JPanel;

public class DashboardHolder extends JPanel {

    private final String key;
    private final GadgetManager gadgetManager = new GadgetManager(this);
    private final Dashboard dashboard = new Dashboard(2);
    private GadgetPalette palette;

    public DashboardHolder(String key) {
        super(new BorderLayout());
        this.key = key;
        add(dashboard, BorderLayout.CENTER);
    }

    public String getKey() {
        return key;
    }

    public GadgetManager getGadgetManager() {
        return gadgetManager;
    }

    public Dashboard getActiveDashboard() {
        return dashboard;
    }

    public int getColumnCount() {
        return dashboard.getColumnCount();
    }

    public void setColumnCount(int count) {
        dashboard.setColumnCount(count);
        gadgetManager.fire(GadgetEvent.DASHBOARD_COLUMNS_CHANGED, null);
    }

    /** The gadget components shown, column by column from the top. */
    public GadgetComponent[] getGadgetComponents() {
        List<GadgetComponent> out = new ArrayList<>();
        for (List<Component> column : dashboard.getColumnComponents()) {
            for (Component c : column) {
                if (c instanceof GadgetComponent) {
                    out.add((GadgetComponent) c);
                }
            }
        }
        return out.toArray(new GadgetComponent[0]);
    }

    /** The shown gadget component that holds the component, or the component itself. */
    GadgetComponent componentOf(Component c) {
        for (GadgetComponent g : getGadgetComponents()) {
            if (g == c || g instanceof java.awt.Container && ((java.awt.Container) g).isAncestorOf(c)) {
                return g;
            }
        }
        return c instanceof GadgetComponent ? (GadgetComponent) c : null;
    }

    /** Makes the palette: a list of the gadgets not shown and a button to add the one chosen. */
    protected GadgetPalette createGadgetPalette() {
        GadgetPalette p = new GadgetPalette();
        JComboBox<Gadget> choice = new JComboBox<>();
        for (String k : gadgetManager.getAllGadgetKeys()) {
            choice.addItem(gadgetManager.getGadget(k));
        }
        JButton add = new JButton("Legg til");
        add.addActionListener(e -> {
            if (choice.getSelectedItem() != null) {
                gadgetManager.showGadget((Gadget) choice.getSelectedItem());
            }
        });
        p.add(choice);
        p.add(add);
        return p;
    }

    public void showPalette() {
        hidePalette();
        palette = createGadgetPalette();
        if (palette != null) {
            add(palette, BorderLayout.NORTH);
        }
        revalidate();
        repaint();
    }

    public void hidePalette() {
        if (palette != null) {
            remove(palette);
            palette = null;
            revalidate();
            repaint();
        }
    }
}
