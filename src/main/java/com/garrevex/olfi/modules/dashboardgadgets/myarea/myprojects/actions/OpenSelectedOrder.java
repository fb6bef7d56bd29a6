/*
 * Opens the order chosen in a table of order headers as an order form, shown in an overlay on the
 * host view. actionPerformed reads the selected row, builds a form limited to that header's id,
 * activates the form and then shows it. If nothing is selected, or an OrderLockedException is
 * thrown in these steps, an error dialog is shown and no overlay opens.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myprojects.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Åpner valgt ordre i et overlay.
 */
public class OpenSelectedOrder extends AbstractAction {
    
    /**
     * Host view on which the order form is shown as an overlay.
     */
    private final Overlayable masterView;
    /**
     * Table whose current selection decides which order header is opened.
     */
    private final TableTab<hodeObject> tableTab;

    public OpenSelectedOrder(Overlayable masterView, TableTab<hodeObject> tableTab) {
        putValue(Action.NAME, "Åpne");
        putValue(Action.SHORT_DESCRIPTION, "Åpne ordre");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        
        this.masterView = masterView;
        this.tableTab = tableTab;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            // A NotFoundException here, when nothing is selected, leads to the "Feil ordre"
            // dialog.
            hodeObject hode = tableTab.getSelectedObject();
            OrdreForm form = new OrdreForm(true);
            // Limits the form's data to the single header whose hodeid equals the selected one, so
            // only the chosen order is loaded.
            form.data.addPersistentWhere("hodeid", hode.getHodeid(),
                "=");
            form.activate();
            // The title joins a fixed label and the order number, e.g. order number 1234 gives
            // "Ordre: 1234".
            masterView.showOverlay(form, "Ordre: " + hode.getOrdrenr());
        } catch (NotFoundException ex) {
            MessageBox.createErrorMessageBox("Feil ordre",
                "Du må velge en ordre å åpne").showDialog();
        } catch(OrderLockerUtil.OrderLockedException ex) {
            MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
        }
    }

}
