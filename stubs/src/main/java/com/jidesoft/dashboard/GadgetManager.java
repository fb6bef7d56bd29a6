/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * Keeps the gadgets a dashboard holder knows by key, shows and hides their components in its
 * dashboard and tells the gadget listeners.
 */
package com.jidesoft.dashboard;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

public class GadgetManager {

    private final DashboardHolder holder;
    private final Map<String, Gadget> gadgets = new LinkedHashMap<>();
    private final EventListenerList listeners = new EventListenerList();
    private boolean allowMultipleGadgetInstances = true;

    GadgetManager(DashboardHolder holder) {
        this.holder = holder;
    }

    public void addGadget(Gadget gadget) {
        gadgets.put(gadget.getKey(), gadget);
    }

    public Gadget getGadget(String key) {
        return gadgets.get(key);
    }

    public List<String> getAllGadgetKeys() {
        return new ArrayList<>(gadgets.keySet());
    }

    /** Shows the gadget in the column with the fewest components. */
    public GadgetComponent showGadget(Gadget gadget) {
        Dashboard d = holder.getActiveDashboard();
        return showGadget(gadget, d, d.emptiestColumn(), Integer.MAX_VALUE);
    }

    /** Shows the gadget in the dashboard at the column and row; once only unless several are allowed. */
    public GadgetComponent showGadget(Gadget gadget, Dashboard dashboard, int column, int row) {
        if (!allowMultipleGadgetInstances) {
            for (GadgetComponent shown : holder.getGadgetComponents()) {
                if (shown.getGadget() == gadget) {
                    return shown;
                }
            }
        }
        GadgetComponent component = gadget.createGadgetComponent();
        if (component == null) {
            return null;
        }
        fire(GadgetEvent.GADGET_COMPONENT_CREATED, component);
        dashboard.addGadgetComponent((Component) component, column, row);
        fire(GadgetEvent.GADGET_COMPONENT_SHOWN, component);
        return component;
    }

    public void hideGadgetComponent(GadgetComponent component) {
        if (component == null) {
            return;
        }
        holder.getActiveDashboard().removeGadgetComponent((Component) component);
        fire(GadgetEvent.GADGET_COMPONENT_HIDDEN, component);
        component.getGadget().disposeGadgetComponent(component);
        fire(GadgetEvent.GADGET_COMPONENT_DISPOSED, component);
    }

    /** The columns of the dashboard keep their widths here. */
    public void setColumnResizable(boolean resizable) {
    }

    public void setAllowMultipleGadgetInstances(boolean allow) {
        this.allowMultipleGadgetInstances = allow;
    }

    public void addGadgetListener(GadgetListener l) {
        listeners.add(GadgetListener.class, l);
    }

    public void removeGadgetListener(GadgetListener l) {
        listeners.remove(GadgetListener.class, l);
    }

    void fire(int id, GadgetComponent component) {
        GadgetEvent e = new GadgetEvent(holder, id, component);
        for (GadgetListener l : listeners.getListeners(GadgetListener.class)) {
            l.eventHappened(e);
        }
    }
}
