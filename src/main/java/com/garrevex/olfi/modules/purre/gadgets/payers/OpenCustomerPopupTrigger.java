/*
 * Mouse handler on payer labels that, when triggerPopup runs, shows a one-item popup menu offering
 * OpenSelectedCustomer for the customer id and overlay view fixed at construction.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers;

import com.jidesoft.swing.JidePopupMenu;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.purre.gadgets.payers.actions.OpenSelectedCustomer;

import java.awt.event.MouseEvent;

public class OpenCustomerPopupTrigger extends PopupTrigger {

    private final Overlayable overlayable;
    private final int customerId;

    public OpenCustomerPopupTrigger(Overlayable overlayable, int customerId) {
        this.overlayable = overlayable;
        this.customerId = customerId;
    }

    @Override
    public void triggerPopup(MouseEvent e) {
        JidePopupMenu menu = new JidePopupMenu();
        menu.add(new OpenSelectedCustomer(overlayable, customerId));
        // The menu appears at the event's coordinates, relative to the component that was clicked.
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
