/*
 * Builds a Phurcase from the selected header with ReceptionUtil.createPurchaseLines, wraps it in a
 * MerchandiseReception, and swaps that into the grid's main panel. It sets no tooltip or key
 * bindings and is enabled only at view status 10020. The two checked reflection exceptions from
 * the try block are logged at SEVERE. Because setNewMainPanel is the block's last call, any such
 * exception leaves the current panel in place.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;
import com.garrevex.olfi.modules.innkjop.reception.MerchandiseReception;
import com.garrevex.olfi.modules.innkjop.reception.ReceptionUtil;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class OpenMerchandiseReceptionAction extends AbstractAction {

    private InnkjopGrid view;

    public OpenMerchandiseReceptionAction(InnkjopGrid view) {
        this.view = view;
        putValue(NAME, "Åpne varemottak");
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_new.png"));
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        final Object selected = view.datagrid.t.getSelectedObject();
        hodeObject hode = (hodeObject) selected;

        try {
            Phurcase purchase = ReceptionUtil.createPurchaseLines(hode);
            MerchandiseReception reception = new MerchandiseReception(purchase);
            // The reception is linked back to the grid as its super form and activated before it
            // is placed in the main panel.
            reception.setSuperForm(view, null);
            reception.activate();
            view.setNewMainPanel(null, reception);

        } catch (IllegalAccessException ex) {
            // Only the exception is logged, with a null message, and the user sees no message.
            Logger.getLogger(OpenMerchandiseReceptionAction.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(OpenMerchandiseReceptionAction.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    @Override
    public boolean isEnabled() {
        // Example: status 10020 enables this, the same status at which SplitInnkjopAction is
        // enabled; 10010 or 10030 disables it.
        return view.status == 10020;
    }

}
