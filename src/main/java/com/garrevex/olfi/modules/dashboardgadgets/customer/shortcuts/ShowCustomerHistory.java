/*
 * Shortcut action that opens the invoice history form for the gadget's current customer in the
 * gadget's overlay, and is disabled while no customer is set.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.shortcuts;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowCustomerHistory extends AbstractAction {

    private static final String TITLE = "Vis historikk";
    private static final String TOOLTIP = "Vis historikk";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/history.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;
    private final CustomerShortcutGadget gadget;

    public ShowCustomerHistory(CustomerShortcutGadget gadget) {
        if (TITLE != null) {
            putValue(Action.NAME, TITLE); // the name of the action
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) { // the tooltip text for the action
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) { // the accelerator for the action
            putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }

        this.gadget = gadget;
    }

    /**
     * Reads the gadget's customer on each call; the gadget copies the result into its button after
     * each customer change.
     */
    @Override
    public boolean isEnabled() {
        return !gadget.getCurrentCustomer().isEmpty();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The id is parsed once into a separate ValueHolder, so the opened form keeps this
        // customer even if the gadget's customer changes later; a non-numeric id makes parseInt
        // throw NumberFormatException before anything is shown.
        ValueModel kundeidModel = new ValueHolder(
                Integer.parseInt(gadget.getCurrentCustomer()));

        formFakturahistorikk subHistorikk = new formFakturahistorikk(
                kundeidModel);
        gadget.getOverlayable().showOverlay(subHistorikk, "Historikk");
    }

}
