/*
 * Shows a dialog for turning on EHF sending for the clients selected in the work list, and
 * refreshes the list once the dialog call returns. The dialog has user and password fields, and
 * its "Bruk" button checks them through EhfOptionsPage and stores the user and password hash
 * there. Below the fields it lists each selected client with its sending and receiving flags and
 * counts how many lack each. The create button comes from the component and is disabled when no
 * selected client lacks sending. After the dialog, the work-list cache is cleared before the
 * refresh so the list shows the new flags.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.LicenseUtil;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.ehf.ui.options.UsernameAndPassword;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class EhfActivationAction extends AbstractAction {
    final AgencyClientWorkListComponent component;
    final GarrevexTableFunctionManagerSelectionData selectionData;

    EhfActivationAction(AgencyClientWorkListComponent component, String name, Icon icon, GarrevexTableFunctionManagerSelectionData data) {
        super(name, icon);
        this.component = component;
        this.selectionData = data;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // An empty selection opens no dialog and skips the refresh.
        List<AgencyWorkListDisplayModel> selectedObjects = selectionData.getSelectedObjects();
        if (!selectedObjects.isEmpty()) {
            StandardDialog dialog = new StandardDialog("EHF", "Aktivering av EHF-Sending.\nNB! Alle klientene som du gjør dette på vil belastes byråets lisens!", GarrevexIcons.getIcon("images/16/ehf.png"));

            dialog.setPreferredSize(new Dimension(800, 600));

            ZPanel panelWrapper = new ZPanel();

            UsernameAndPassword usernameAndPassword = new UsernameAndPassword();

            JTextField user = new JTextField(EhfOptionsPage.getEHFUser());
            JPasswordField password = new JPasswordField();
            // The field holds the hash of the typed password; leaving it empty restores the previous value
            password.addFocusListener(new FocusListener() {
                // Holds the field text from when focus arrived, so a field left empty gets its
                // earlier value back instead of staying blank.
                private String enterValue = null;

                @Override
                public void focusGained(FocusEvent e) {
                    enterValue = password.getText();
                    // Clearing on focus makes the user type a fresh password rather than edit the
                    // stored hash.
                    password.setText("");

                }

                @Override
                public void focusLost(FocusEvent e) {
                    if (password.getText().isEmpty()) {
                        password.setText(enterValue);
                    } else {
                        // Hashing on focus loss means the field holds a hash, not plain text, when
                        // validateUser and setEHFPasswordHash read it. Leaving the field empty
                        // restores the hash as it was, so it is not hashed twice.
                        password.setText(LicenseUtil.hashString(password.getText()));
                    }
                }
            });
            JButton validate = new JButton(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A failed check clears both the validated flag and canSendEHF. A passed check
                    // sets only the validated flag and leaves canSendEHF as it was.
                    if (!EhfOptionsPage.validateUser(user.getText(), password.getText())) {
                        MessageBox.createErrorMessageBox("Feil bruker", "Ikke gyldig bruker / passord").showDialog();
                        UiUtils.startFocusIllustrationAnimation(user);
                        EhfOptionsPage.setEHFUserValidatedBefore(false);
                        EhfOptionsPage.setCanSendEHF(false);
                    } else {
                        EhfOptionsPage.setEHFUserValidatedBefore(true);
                        MessageBox.createMessageBox("Gyldig lisens", "").showDialog();
                    }
                    // The user and hash are stored whether or not the check passed.
                    EhfOptionsPage.setEHFUser(user.getText());
                    EhfOptionsPage.setEHFPasswordHash(password.getText());
                }
            });

            // Enter moves focus from user to password to the button, and the two text fields
            // select all their text. The three components then take the named slots in the
            // UsernameAndPassword form.
            UiUtils.enterNextFocus(new Component[]{user, password, validate});
            UiUtils.selectAllText(new Component[]{user, password});
            GroupUtil.replaceComponent(usernameAndPassword, "user", user);
            GroupUtil.replaceComponent(usernameAndPassword, "password", password);
            GroupUtil.replaceComponent(usernameAndPassword, "validate", validate);

            panelWrapper.add(usernameAndPassword, BorderLayout.NORTH);
            // Example: three clients are selected, one already sends EHF and two lack receiving,
            // so the summary label reads "2 / 2".
            int utenSending = 0;
            int utenMottak = 0;
            for (AgencyWorkListDisplayModel o : selectedObjects) {
                panelWrapper.add(new JLabel(o.getKundeid() + "" + o.getKundenavn() + "     EHF-Sending: " + o.isEhfActivated() + " EHF-Mottak: " + o.isEhfMottak(), GarrevexIcons.getIcon("images/16/businessmen.png"), JLabel.LEFT));
                if (!o.isEhfActivated()) {
                    utenSending++;
                }
                if (!o.isEhfMottak()) {
                    utenMottak++;
                }
            }
            panelWrapper.add(new JLabel("Ant valgt som mangler sending/mottak : " + utenSending + " / " + utenMottak), BorderLayout.SOUTH);

            dialog.setView(panelWrapper);

            // The button gets the field contents as they are at this point, before the dialog is
            // shown.
            JButton oppretttEHFSending = component.oppretttEHFSending(user.getText(), password.getText());
            // Every selected client already has sending, so there is nothing to create.
            if (utenSending == 0) {
                oppretttEHFSending.setEnabled(false);
            }
            dialog.addAffirmativeComponent(oppretttEHFSending);

            dialog.addDefaultAbortButton("Lukk");

            dialog.showDialogInCenterOfScreen();

            // Runs however the dialog was closed, so the list is reloaded even when nothing
            // changed.
            AgencyClientWorkListCache.getInstance().clearCache();
            component.refresh();
        }
    }
}
