/*
 * Toolbar action of the customer shortcut gadget that opens a new order form in the gadget's
 * overlay, with the gadget's current customer filled into the order header. The gadget owns the
 * customer id, and the action reads it both to decide whether it is enabled and when it runs.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.shortcuts;

import com.garrevex.core.Workbench;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

class CreateOrderAction extends AbstractAction {
    private static final String TITLE = "Ny Ordre";
    private static final String TOOLTIP = "Opprett ordre";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/edit.png");
    final CustomerShortcutGadget gadget;

    public CreateOrderAction(CustomerShortcutGadget gadget) {
        if (TITLE != null) {
            putValue(Action.NAME, TITLE); // the name of the action
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (Action.SHORT_DESCRIPTION != null) { // the tooltip text for the action
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        this.gadget = gadget;
    }

    /**
     * Enabled only while the gadget holds a non-empty customer id; the gadget copies this result
     * into its button after each customer change.
     */
    @Override
    public boolean isEnabled() {
        return !gadget.getCurrentCustomer().isEmpty();
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        final OrdreForm orderForm = OrdreGuiTools.nyOrdreForm();
        gadget.getOverlayable().showOverlay(orderForm, "Ordre");
        // Form setup is put on the event queue, so it runs after the overlay has shown the form;
        // the customer id must be numeric here, else parseInt throws NumberFormatException on that
        // later event.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                orderForm.data.getPresentation().resetChanged();
                orderForm.ny();
                orderForm.getHodeModel().setKundeid(Integer.parseInt(gadget.getCurrentCustomer()));
                if (!Workbench.getFirma().getEgendefordrenr()) {
                    orderForm.kundeid.requestFocus();
                }
            }
        });
    }

}
