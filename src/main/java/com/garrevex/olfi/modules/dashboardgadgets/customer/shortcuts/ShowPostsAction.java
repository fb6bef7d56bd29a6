/*
 * Shortcut action that opens the account posts query form in the overlay, filtered to the gadget's
 * current customer. An anonymous subclass fixes the type at 0 and adds the customer number as a
 * filter whenever the form asks for its where clauses.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.shortcuts;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.view.forms.formReskontrosporring;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

class ShowPostsAction extends AbstractAction {
    private static final String TITLE = "Vis poster";
    private static final String TOOLTIP = "Vis kundens poster";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/address_book.png");
    private final CustomerShortcutGadget gadget;

    public ShowPostsAction(CustomerShortcutGadget gadget) {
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

    @Override
    public boolean isEnabled() {
        return !gadget.getCurrentCustomer().isEmpty();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ValueHolder res = new ValueHolder("");
        // addWhere reads gadget.getCurrentCustomer() each time it is called, so its customer
        // filter follows the gadget rather than the value held in res; both filters compare
        // strings, so type 0 becomes "0".
        formReskontrosporring formkontoporring = new formReskontrosporring(res) {

            @Override
            public int getType() {
                return 0;
            }

            @Override
            public void addWhere(ObjectData dataObj) {
                dataObj.addPersistentWhere("reskontrotype", "" + getType(),
                        "=");
                dataObj.addPersistentWhere("reskontronr", gadget.getCurrentCustomer(), "=");
            }
        };

        // res is filled only after the form is constructed, so during construction the form sees
        // the empty value.
        res.setValue(gadget.getCurrentCustomer());
        // Puts the same "0" type filter that addWhere builds directly on the form's data as well.
        formkontoporring.data.addPersistentWhere("reskontrotype",
                Integer.toString(formkontoporring.getType()), "=");

        gadget.getOverlayable().showOverlay(formkontoporring, "Kontoposter");
    }
}
