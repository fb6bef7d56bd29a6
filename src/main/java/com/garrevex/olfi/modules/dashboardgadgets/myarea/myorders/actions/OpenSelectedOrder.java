/*
 * Action that opens the selected order from a table as an overlay on the master view. It reads the
 * selected hodeObject and builds an OrdreForm limited to that hodeid. It activates the form and
 * shows it with a title made from the order number. Then it registers an overlay listener that
 * removes itself and saves the form when an overlay closes. A missing selection and a locked order
 * are reported in error dialogs instead of being thrown.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myorders.actions;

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

public class OpenSelectedOrder extends AbstractAction {

    private final Overlayable masterView;
    private final TableTab<hodeObject> tableTab;

    public OpenSelectedOrder(Overlayable masterView, TableTab<hodeObject> tableTab) {
        this.putValue(NAME, "Åpne");
        this.putValue(SHORT_DESCRIPTION, "Åpne ordre");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));

        this.masterView = masterView;
        this.tableTab = tableTab;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        try {
            // When nothing is selected this throws NotFoundException, which the first catch turns
            // into the "choose an order" dialog.
            hodeObject hode = tableTab.getSelectedObject();

            final OrdreForm form = new OrdreForm(true);
            // The hodeid condition is added before activate(), so the form is activated with data
            // already limited to this one order.
            form.data.addPersistentWhere("hodeid", hode.getHodeid(), "=");
            form.activate();

            masterView.showOverlay(form, "Ordre: " + hode.getOrdrenr());

            // The listener is registered after showOverlay. On the first close notification it
            // removes itself, so later overlays on the same master view don't save this form
            // again.
            masterView.addOverlayListener(new OverlayListener() {

                @Override
                public void overlayOpened(JComponent openedComponent) {

                }

                @Override
                public void overlayClosed(JComponent closedComponent) {
                    masterView.removeOverlayListener(this);
                    // invokeLater puts the save on the event queue, so it runs after this close
                    // notification has returned.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            form.saveBeforeSubClose();
                        }
                    });
                }
            });

        } catch (NotFoundException ex) {
            MessageBox.createErrorMessageBox("Feil ordre", "Du må velge en ordre å åpne").showDialog();
        } catch (OrderLockerUtil.OrderLockedException ex) {
            MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
        }
    }
}
