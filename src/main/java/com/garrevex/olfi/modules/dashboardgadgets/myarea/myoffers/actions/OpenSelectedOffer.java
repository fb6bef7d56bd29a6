/*
 * Opens the order head selected in a table as an OrdreForm overlay on the master view.
 * actionPerformed filters the form's data to the selected hodeid, activates the form and shows it.
 * It then registers a one-shot overlay listener that, once the overlay closes, schedules the
 * form's saveBeforeSubClose on the Swing event queue. Selection and lock failures appear in error
 * dialogs instead of propagating.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myoffers.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class OpenSelectedOffer extends AbstractAction {

    private final Overlayable masterView;
    private final TableTab<hodeObject> tableTab;

    public OpenSelectedOffer(Overlayable masterView, TableTab<hodeObject> tableTab) {
        putValue(NAME, "Åpne");
        putValue(SHORT_DESCRIPTION, "Åpne ordre");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));

        this.masterView = masterView;
        this.tableTab = tableTab;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            hodeObject hode = tableTab.getSelectedObject();
            final OrdreForm form = new OrdreForm(true);
            // Restricts the form's data to the selected head before activate runs.
            form.data.addPersistentWhere("hodeid", hode.getHodeid(), "=");
            form.activate();
            
            masterView.showOverlay(form, "Ordre: " + hode.getOrdrenr());
            masterView.addOverlayListener(new OverlayListener() {
                @Override
                public void overlayOpened(JComponent openedComponent) {

                }

                @Override
                public void overlayClosed(JComponent closedComponent) {
                    // Removing itself first stops the listener from firing for later overlays on
                    // the same master view, since each open adds a new listener.
                    masterView.removeOverlayListener(this);
                    // The save is deferred to a later turn of the event queue instead of running
                    // inside the close callback.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            form.saveBeforeSubClose();
                        }
                    });
                }
            });
            
        } catch (NotFoundException ex) {
            // Reached on NotFoundException from any step above; the dialog asks the user to select
            // an order.
            MessageBox.createErrorMessageBox("Feil ordre", "Du må velge en ordre å åpne").showDialog();
        } catch (OrderLockerUtil.OrderLockedException ex) {
            MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
        } 
    }

}
