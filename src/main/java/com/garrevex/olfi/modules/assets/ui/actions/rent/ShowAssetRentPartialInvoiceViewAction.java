/*
 * Opens a PartialInvoiceView overlay over the rental rows currently selected in a BeanTableTab. It
 * does not override isEnabled, so the action itself does not check for an empty selection before
 * handing the list to the view.
 */
package com.garrevex.olfi.modules.assets.ui.actions.rent;

import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.rent.PartialInvoiceView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowAssetRentPartialInvoiceViewAction extends AbstractAction {

    private final Overlayable overlayable;
    private final BeanTableTab<anleggsregisterutleieObject> table;

    public ShowAssetRentPartialInvoiceViewAction(Overlayable overlayable, BeanTableTab<anleggsregisterutleieObject> table) {
        this.overlayable = overlayable;
        this.table = table;
        init();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The selection is read when the action fires, not when it is built, so the view receives
        // the rows selected at click time.
        overlayable.showOverlay(new PartialInvoiceView(overlayable, table.getSelectedObjects()), "Delfakturering");
    }   
    private void init() {
        putValue(Action.NAME, "Delfakturer");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/pie-chart.png"));
        putValue(Action.SHORT_DESCRIPTION, "Delfakturer middler");
    }
}
