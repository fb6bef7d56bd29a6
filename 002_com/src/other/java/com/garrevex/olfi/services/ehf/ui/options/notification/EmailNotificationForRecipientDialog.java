/*
 * A dialog that shows and changes the email address registered for receiving EHF documents for one
 * recipient, under the current license number. The list is filled from EHFUtilClient when the
 * dialog opens. The add button's action splits the text field on ";", lowercases and trims each
 * part, and sends each valid address through EHFUtilClient.setEhfReceiverEmail. It then reloads
 * the list from the server. listModel is shared between that action and initList, so the list
 * shows the entry from the last successful fetch.
 */
package com.garrevex.olfi.services.ehf.ui.options.notification;

import com.garrevex.client.EHFUtilClient;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.services.ehf.Endpoint;

import eu.brimezo.outbound.api.EmailDTO;
import eu.brimezo.outbound.client.AccessPointClient;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

public class EmailNotificationForRecipientDialog extends StandardDialog {

    /**
     * Replaced with a new JList on the same listModel at every initList call.
     */
    private JList list;
    private Endpoint endpoint;
    /**
     * Holds the display lines; after a fetch it has one entry, the labelled address from
     * getCurrentEmails.
     */
    private DefaultListModel listModel = new DefaultListModel();
    private final JTextComponent newEmail = AddressBookUtil.createEmailTextField(true);

    private final JButton add = new JButton(new AbstractAction("Oppdater",
            GarrevexIcons.getIcon("images/16/add.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            String text = newEmail.getText();
            String[] split = text.split(";");
            StringBuilder sb = new StringBuilder();
            for (String s : split) {
                s = s.toLowerCase().trim();
                if (EmailInputVerifier.isValid(false, false, s)) {
                    String licenseNumber = LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber();
                    EHFUtilClient garrevexEHFUtil2 = new EHFUtilClient();
                    try {
                        // The list is emptied before the call and refilled by initList only after
                        // the update call returns.
                        listModel.removeAllElements();
                        // The confirmation text shows the address the server call returns, not the
                        // typed one.
                        String ehfReceiverEmail = garrevexEHFUtil2.setEhfReceiverEmail(licenseNumber, recipientId, s);
                        MessageBox.createMessageBox("Epost oppdatert", "Den nye epostadressen er : " + ehfReceiverEmail)
                                .showDialog();
                        initList();
                    } catch (MalformedURLException ex) {
                        Logger.getLogger(EmailNotificationForRecipientDialog.class.getName()).log(Level.SEVERE, null, ex);
                        MessageBox.createErrorMessageBox("Feil", "Klarte ikke å oppdatere epostadresse for ehf mottak.")
                                .showDialog();
                    } catch (IOException ex) {
                        Logger.getLogger(EmailNotificationForRecipientDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    MessageBox.createErrorMessageBox("Feil", "Ugyldig epost: " + s)
                            .showDialog();
                }
            }
            // sb stays empty here, so the field is cleared after each press, valid input or not,
            // and focus returns for the next entry.
            newEmail.setText(sb.toString());
            newEmail.requestFocusInWindow();
        }
    });

    private final String userName;
    private final String password;
    private final String recipientId;

    /**
     * Throws IOException when the initial fetch of the registered address fails, so the dialog is
     * then not created.
     */
    public EmailNotificationForRecipientDialog(String recipientId, String userName, String password, Endpoint endpoint) throws IOException {
        super("Epost varsel for EHF mottaker: " + recipientId, EhfOptionsPage.getEndpoinAsText(endpoint),
                GarrevexIcons.getIcon("images/32/mail_preferences.png"));
        this.userName = userName;
        this.password = password;
        this.recipientId = recipientId;
        this.endpoint = endpoint;

        // Runs before the layout is built, so list already exists and holds the current address
        // when the view takes this dialog's components.
        initList();

        // Enter in the text field moves focus onward, and Enter on the focused add button presses
        // it.
        UiUtils.enterNextFocus(newEmail);
        UiUtils.enterPressesWhenFocused(this.add);
        EmailNotificationLayout emailNotificationLayout = new EmailNotificationLayout();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(emailNotificationLayout, this);
        this.setView(emailNotificationLayout);
        this.addDefaultAbortButton("Lukk");

        newEmail.requestFocusInWindow();

    }

    private void initList() throws IOException {
        List<String> currentEmails = getCurrentEmails();

        this.list = new JList(listModel);

        for (String email : currentEmails) {
            listModel.addElement(email);
        }

    }

    /**
     * Returns a one-element list holding the server's address behind a label prefix. An
     * IOException from getEhfReceiverEmail inside the initializer propagates to the caller.
     */
    private List<String> getCurrentEmails() throws IOException {
        // Only one address is registered per recipient
        return new ArrayList<String>() {
            {
                String licenseNumber = LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber();
                EHFUtilClient garrevexEHFUtil2 = new EHFUtilClient();
                String ehfReceiverEmail = garrevexEHFUtil2.getEhfReceiverEmail(licenseNumber, recipientId);
                this.add("Registert e-post for ehf mottak : " + ehfReceiverEmail);
            }
        };

    }

    private void setEmails() {
        Object[] toArray = listModel.toArray();
        List<EmailDTO> dtos = new ArrayList<>(toArray.length);
        for (Object object : toArray) {
            EmailDTO dto = new EmailDTO();
            dto.setParticipantId(recipientId);
            dto.setEmailId((String) object);
            dtos.add(dto);
        }

        try {
            AccessPointClient.configureParticipantEmail(dtos, userName, password);
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("Det oppstod en feil",
                    "Det oppstod en feil under endring av epost listen. Prøv igjen senere",
                    ex, false);
        }
    }

}
