/*
 * Shows a dialog for editing one hour record. Project name and time spent are read-only, while
 * time invoiced and info can be changed. The fields are bound through a JGoodies
 * PresentationModel, so edits go straight onto the record; Save stores that record with
 * EntityService and closes the dialog. A null record shows an error box instead of the dialog. All
 * the work happens in the constructor.
 */
package com.garrevex.olfi.modules.agency.ui.hours.registration;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

public class SimpleHourEdit {
    
    /**
     * Binds the dialog's fields to properties of the record passed to the constructor.
     */
    private final PresentationModel<timerObject> presentationModel;
    private final ValueHolder timeHolder = new ValueHolder("");
    
    public SimpleHourEdit(final timerObject time) {
        // Created even when time is null; only the else branch uses it.
        presentationModel = new PresentationModel<timerObject>(time);
        if (time == null) {
            MessageBox.createErrorMessageBox("Ingen timeføring er registrert", "Prøv igjen etter klientbytte").showDialog();
        } else {
            final StandardDialog dialog = new StandardDialog("Siste timeføring", "Endre på sist førte time", GarrevexIcons.getIcon("images/16/clock.png"));
            dialog.setPreferredSize(new Dimension(400, 250));
            ZPanel panelWrapper = new ZPanel(new SpringLayout());
            panelWrapper.add(new JLabel("Klient"));
            
            // Each field is added right after its label, so the panel's children alternate label,
            // field.
            final JTextField klient = CustomComponentFactory.createTextField(presentationModel.getModel("prosjektnavn"));
            klient.setEditable(false);
            panelWrapper.add(klient);
            
            panelWrapper.add(new JLabel("Tid brukt"));
            final JFormattedTextField brukt = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("tidbrukt"));
            brukt.setEditable(false);
            panelWrapper.add(brukt);
            
            panelWrapper.add(new JLabel("Tid fakturert"));
            final JFormattedTextField faktuert = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("tidfakturert"));
            panelWrapper.add(faktuert);
            
            panelWrapper.add(new JLabel("Info"));
            final JTextField info = CustomComponentFactory.createTextField(presentationModel.getModel("info"));
            panelWrapper.add(info);
            
            // Eight components divided by two gives four rows of label and field pairs.
            SpringUtilities.makeCompactGrid(panelWrapper, panelWrapper.getComponentCount() / 2, 2, 5, 5, 10, 3);
            
            dialog.setView(panelWrapper);
            dialog.addAffirmativeButton(new AbstractAction("Lagre", GarrevexIcons.getIcon("images/16/disk_blue.png")) {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Saves the record object itself; the bound fields have already written their
                    // values onto it.
                    EntityService.save(time);
                    dialog.dispose();
                }
            });
            // Abort closes the dialog without saving.
            dialog.addDefaultAbortButton();
            // Queued so that focus is requested on a later event-dispatch pass, once the dialog is
            // shown, which puts the cursor in the info field.
            SwingUtilities.invokeLater(new Runnable() {
                
                @Override
                public void run() {
                    info.requestFocus();
                }
            });
            dialog.showDialogInCenterOfScreen();
        }
    }
}
