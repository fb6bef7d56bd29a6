/*
 * Builds a lazily refreshable dashboard gadget whose content is a MyTasksListTab, built from the
 * overlay controller kept at construction.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mytaskslist;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;

public class MyTasksListGadget extends LazyRefreshableGadget {

    private final Overlayable controller;

    public MyTasksListGadget(Overlayable controller) {
        super("Mine Oppgaver", "Attestasjonsoppgaver jeg må utføre",
                GarrevexIcons.getIcon("images/32/user1_into.png"),
                GarrevexIcons.getIcon("images/16/user1_into.png")
        );
        this.controller = controller;
    }

    public Component createContentPane() {
        // A new tab is made on each call, and it gets the stored controller so that tasks opened
        // from the list can show their viewer through it; the 100 by 100 minimum keeps the list
        // visible.
        MyTasksListTab list = new MyTasksListTab(controller);
        list.setMinimumSize(new Dimension(100, 100));
        return list;
    }
}
