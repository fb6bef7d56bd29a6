/*
 * Dashboard gadget for the current user's offers. createContentPane wraps a MyOffersTableTab and
 * passes on the master view, so opening a row can show the order as an overlay on that view.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myoffers;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;

public class MyOffersGadget extends LazyRefreshableGadget {

    private final Overlayable masterView;

    public MyOffersGadget(Overlayable masterView) {
        super("Mine Tilbud", "Tilbud jeg er satt som selger på", GarrevexIcons.getIcon("images/32/edit.png"), GarrevexIcons.getIcon("images/16/edit.png"));
        this.masterView = masterView;
    }

    @Override
    public Component createContentPane() {
        // A new table is built on each call, so its filters read the current user at that moment.
        MyOffersTableTab myOrders = new MyOffersTableTab(masterView);
        myOrders.setMinimumSize(new Dimension(100, 100));
        myOrders.setPreferredSize(new Dimension(100, 300));
        return myOrders;
    }

}
