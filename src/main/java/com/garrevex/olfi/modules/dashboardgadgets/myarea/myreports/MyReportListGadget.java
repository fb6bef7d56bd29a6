/*
 * Dashboard gadget listing the user's favourite reports. The lazy base class asks
 * createContentPane for its content, which is a report list tab that shares the gadget's overlay
 * host, so reports opened from the list appear over that host.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;

public class MyReportListGadget extends LazyRefreshableGadget {

    /**
     * Overlay host passed on to the list so that opened reports appear over it.
     */
    private final Overlayable controller;

    public MyReportListGadget(Overlayable controller) {
        super("Mine Rapporter",
            "Rapporter jeg har lagt til i favoritt liste",
            GarrevexIcons.getIcon("images/32/column-chart.png"),
            GarrevexIcons.getIcon("images/16/column-chart.png"));

        this.controller = controller;
    }

    @Override
    public Component createContentPane() {
        MyReportListTab list = new MyReportListTab(controller);
        // A minimum of 100 by 100 pixels keeps the list visible when the layout shrinks the
        // gadget.
        list.setMinimumSize(new Dimension(100, 100));
        return list;
    }
}
