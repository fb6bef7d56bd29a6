/*
 * Listener that, only for gadget events with id 13203, adds a ResizeGadgetComponentListener to the
 * event's gadget component, so its resizes save the dashboard. DashboardController registers it in
 * its constructor.
 */
package com.garrevex.gui.components.dashboard2;

import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.dashboard.GadgetEvent;
import com.jidesoft.dashboard.GadgetListener;

import java.awt.Component;

public class GadgetCreatedListener implements GadgetListener {

    final DashboardController dashboardHolder;

    public GadgetCreatedListener(DashboardController dashboardHolder) {
        this.dashboardHolder = dashboardHolder;
    }

    @Override
    public void eventHappened(GadgetEvent e) {
        if (e.getID() == 13203) {
            // The cast assumes each gadget component is an AWT Component; otherwise it throws
            // ClassCastException.
            GadgetComponent gadgetComponent = e.getGadgetComponent();
            ((Component) gadgetComponent).addComponentListener(
                    new ResizeGadgetComponentListener(dashboardHolder));
        }
    }
}
