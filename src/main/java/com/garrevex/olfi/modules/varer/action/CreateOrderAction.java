/*
 * Opens a form for a new order for the customer selected in a table tab and shows it in an
 * overlay.
 */
package com.garrevex.olfi.modules.varer.action;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class CreateOrderAction extends AbstractAction {

    /**
     * Overlay that shows the order form, and the table whose selected customer is used.
     */
    private final Overlayable overlay;
    private final TableTab<kundeObject> tableTab;

    public CreateOrderAction(Overlayable overlay, TableTab<kundeObject> tableTab) {
        putValue(Action.NAME, "Opprett ordre");
        putValue(Action.SHORT_DESCRIPTION, "Opprett ny ordre mot kunden");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));

        this.overlay = overlay;
        this.tableTab = tableTab;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        try {
            kundeObject kunde = tableTab.getSelectedObject();
            if (kunde == null) {
                return;
            }
            // Nothing is opened without a selection. Only NotFoundException is caught, and it is
            // only logged.
            OrdreForm form = OrdreGuiTools.getOrdreFromWithNewOrder(kunde.getKundeid());
            // The overlay title is built from the trimmed customer name and the customer id, e.g.
            // "Ny ordre mot Navn (42)".
            overlay.showOverlay(form, "Ny ordre mot " + kunde.getNavn().trim() + " (" + kunde.getKundeid() + ")");

        } catch (NotFoundException ex) {
            System.err.println(ex.getMessage());
        }

    }
}
