/*
 * Registers the outstanding-amounts gadget with its title, description and two money-envelope
 * icons, and returns a new PurreOutstandingController as its content pane on each
 * createContentPane call.
 */
package com.garrevex.olfi.modules.purre.gadgets.outstanding;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

public class PurreOutstandingGadget extends LazyGadget {

    public PurreOutstandingGadget() {
        super(
                "Utestående",
                "Utestående beløp for kunder",
                GarrevexIcons.getIcon("images/32/money_envelope.png"),
                GarrevexIcons.getIcon("images/16/money_envelope.png"));
    }

    @Override
    public Component createContentPane() {
        return new PurreOutstandingController();
    }
}
