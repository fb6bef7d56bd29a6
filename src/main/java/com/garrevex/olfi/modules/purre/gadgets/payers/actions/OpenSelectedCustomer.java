/*
 * Popup menu action that opens a customer: the constructor sets the menu text, tooltip and icon,
 * and actionPerformed builds a customer form, loads the customer by id and shows it as an overlay.
 */
package com.garrevex.olfi.modules.purre.gadgets.payers.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenSelectedCustomer extends AbstractAction {

    private final Overlayable masterView;
    private final int customerId;

    public OpenSelectedCustomer(Overlayable masterView, int customerId) {
        putValue(Action.NAME, "Åpne");
        putValue(Action.SHORT_DESCRIPTION, "Åpne kunde");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/businessmen.png"));

        this.masterView = masterView;
        this.customerId = customerId;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        formKunde form = new formKunde();
        form.activate();
        // load the selected customer into the form
        form.data.hente(4, customerId);

        // The overlay title comes from a separate name lookup by the same id: "Kunde: " followed
        // by the name RecordNameUtil returns.
        masterView.showOverlay(form, "Kunde: " + RecordNameUtil.getKundenavn(customerId));
    }
}
