/*
 * Registers the best-payers gadget with its title, description and two icons, and keeps the
 * Overlayable it is given.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers.bestpayers;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

public class BestPayersGadget extends LazyGadget {

    private final Overlayable controller;

    public BestPayersGadget(Overlayable controller) {
        super(
                "Beste betalere siste 12 måneder",
                "Beste betalere siste 12 måneder",
                GarrevexIcons.getIcon("images/32/businessmen.png"),
                GarrevexIcons.getIcon("images/16/businessmen.png"));

        this.controller = controller;
    }

    @Override
    public Component createContentPane() {
        return new BestPayersController(controller);
    }
}
