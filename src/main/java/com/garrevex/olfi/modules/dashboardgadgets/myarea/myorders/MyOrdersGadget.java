/*
 * Lazily refreshed dashboard gadget whose content is a MyOrdersTableTab. The master view is only
 * kept so the table's open action can show orders as overlays on it.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myorders;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;

public class MyOrdersGadget extends LazyRefreshableGadget {

    private final Overlayable masterView;

    public MyOrdersGadget(Overlayable masterView) {
        super("Mine Ordre", "Ordre jeg er satt som selger på", GarrevexIcons.getIcon("images/32/edit.png"), GarrevexIcons.getIcon("images/16/edit.png"));
        this.masterView = masterView;
    }

    @Override
    public Component createContentPane() {

        // The base gadget class calls this override to build the content. The master view passes
        // through to OpenSelectedOrder.
        MyOrdersTableTab myOrders = new MyOrdersTableTab(masterView);
        myOrders.setMinimumSize(new Dimension(100, 100));
        myOrders.setPreferredSize(new Dimension(100, 300));
        return myOrders;
    }

}
