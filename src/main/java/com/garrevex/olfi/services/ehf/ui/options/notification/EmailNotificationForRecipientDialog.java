/*
 * Dialog for viewing and replacing the e-mail addresses that get notifications for one EHF
 * recipient under one profile on the access point. On open, initList fetches the recipient's
 * current addresses through AccessPointClient and fills listModel. The add button's action splits
 * the text field on ';' and, for each valid address, clears the list, registers that address,
 * marks the receiver active, and reloads the list. Credentials, recipient id and profile are fixed
 * at construction and shared by every call.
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
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.services.ehf.Endpoint;
import com.garrevex.zerp.brimezo.Profile;
import com.garrevex.zerp.brimezo.bis.postaward.Billing_3_0;

import eu.brimezo.outbound.api.EmailDTO;
import eu.brimezo.outbound.client.AccessPointClient;

import java.awt.event.ActionEvent;
import java.io.IOException;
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

    private JList list;
    private Endpoint endpoint;
    /**
     * Shared model behind the JList; initList appends to it and the add action empties it before
     * each update.
     */
    private DefaultListModel listModel = new DefaultListModel();
    private final JTextComponent newEmail = AddressBookUtil.createEmailTextField(true);
    /**
     * The action reads recipientId, profile, userName and password, which are assigned in the
     * constructor after this initializer runs; they are only read when the button is pressed,
     * after construction.
     */
    private final JButton add = new JButton(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/add.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            String text = newEmail.getText();
            String[] split = text.split(";");
            StringBuilder invalidEmails = new StringBuilder();
            for (String email : split) {
                email = email.toLowerCase().trim();
                if (EmailInputVerifier.isValid(false, false, email)) {
                    String licenseNumber = LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber();
                    EHFUtilClient rfidUtilWorker = new EHFUtilClient();
                    try {
                        // The list is emptied before each valid address and refilled by initList
                        // afterwards, so with several valid addresses each one is sent on its own
                        // and the list is refetched after each.
                        listModel.removeAllElements();
                        // addEmail throws when the access-point update fails; that skips the
                        // success message and the reload and shows the error box instead.
                        addEmail(email);
                        MessageBox.createMessageBox("Epost oppdatert", "Den nye epostadressen er : " + email).showDialog();
                        initList();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Logger.getLogger(EmailNotificationForRecipientDialog.class.getName()).log(Level.SEVERE, null, ex);
                        MessageBox.createErrorMessageBox("Feil", "Klarte ikke å oppdatere epostadresse for ehf mottak.").showDialog();
                    }

                } else {
                    MessageBox.createErrorMessageBox("Feil", "Ugyldig epost: " + email).showDialog();
                    if (invalidEmails.length() > 0) {
                        invalidEmails.append(";");
                    }
                    invalidEmails.append(email);
                }
            }
            // Invalid addresses are left in the field for correction
            newEmail.setText(invalidEmails.toString());
            newEmail.requestFocusInWindow();

        }

        // Sends a one-element list holding this address to configureParticipantEmail, then marks
        // the recipient active for the current license even if that first call failed. Each
        // failure shows its own error box, and only the access-point failure is rethrown, wrapped
        // in IllegalStateException, to the caller.
        private void addEmail(String email) {
            List<EmailDTO> emailDTOs = new ArrayList<>();
            EmailDTO emailDTO = new EmailDTO();
            emailDTO.setParticipantId(recipientId);
            emailDTO.setEmailId(email);
            emailDTO.setProfile(profile);
            emailDTOs.add(emailDTO);
            Exception emailFailure = null;
            try {

                GarrevexEHFUtil2.setAPUrl();
                System.err.println(profile + " Adding email : " + email);
                AccessPointClient.configureParticipantEmail(emailDTOs, userName, password);
            } catch (Exception iOException) {
                MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under endring av epost listen. Prøv igjen senere. Profil : " + profile.profileName(), iOException, false);
                emailFailure = iOException;

            }
            try {
                EHFUtilClient s = new EHFUtilClient();
                String licenseNumber = LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber();
                String setEhfReceiverActive = s.setEhfReceiverActive(licenseNumber, recipientId, true);
                System.err.println("setEhfReceiverActive : " + setEhfReceiverActive + "   " + licenseNumber + "   " + recipientId);

            } catch (Exception ecf) {
                ecf.printStackTrace();
                MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under aktivering av epost", ecf, false);

            }
            if (emailFailure != null) {
                throw new IllegalStateException(emailFailure);
            }

        }
    });
    private final String userName;
    private final String password;
    private final String recipientId;
    private Profile profile;

    /**
     * initList runs before the layout step so the list field already exists when the dialog's
     * components are handed to GroupUtil. Errors while fetching the current addresses propagate
     * out of this constructor.
     */
    public EmailNotificationForRecipientDialog(String recipientId, String userName, String password, Endpoint endpoint, Profile profile) throws IOException, Exception {
        super("Epost varsel for EHF mottaker: " + recipientId + ". Profile : " + profile.profileName(), EhfOptionsPage.getEndpoinAsText(endpoint), GarrevexIcons.getIcon("images/32/mail_preferences.png"));
        this.userName = userName;
        this.password = password;
        this.recipientId = recipientId;
        this.endpoint = endpoint;
        this.profile = profile;
        initList();
        UiUtils.enterNextFocus(newEmail);
        UiUtils.enterPressesWhenFocused(add);
        EmailNotificationLayout emailNotificationLayout = new EmailNotificationLayout();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(emailNotificationLayout,this);
        setView(emailNotificationLayout);
        addDefaultAbortButton("Lukk");
        newEmail.requestFocusInWindow();

    }

    /**
     * Creates a new JList over the shared listModel and appends the fetched entries. The model is
     * not cleared here, so a reload must clear it first, as the add action does.
     */
    private void initList() throws IOException, Exception {
        List<String> currentEmails = getCurrentEmails();
        list = new JList(listModel);
        for (String s : currentEmails) {
            listModel.addElement(s);
        }

    }

    private List<String> getCurrentEmails() throws IOException, Exception {
        GarrevexEHFUtil2.setAPUrl();
        List<String> l = new ArrayList<>();
        List<EmailDTO> participantEmail = AccessPointClient.getParticipantEmail(recipientId, profile, userName, password);
        for (EmailDTO e : participantEmail) {
            l.add(e.getEmailId() + "(" + e.getDocumentProfile().getProcessIdentifier() + ")");
        }
        return l;
    }

    /**
     * Sends every list entry as an address for the dialog's profile, then marks the recipient
     * active. Each step reports its own failure in a message box, and nothing is thrown.
     */
    private void setEmails() {
        GarrevexEHFUtil2.setAPUrl();
        Object[] toArray = listModel.toArray();
        List<EmailDTO> emailDTOs = new ArrayList<>(toArray.length);
        for (Object o : toArray) {
            EmailDTO emailDTO = new EmailDTO();
            emailDTO.setParticipantId(recipientId);
            emailDTO.setEmailId((String) o);
            emailDTO.setProfile(profile);
            emailDTOs.add(emailDTO);
        }
        try {
            AccessPointClient.configureParticipantEmail(emailDTOs, userName, password);
        } catch (Exception iOException) {
            MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under endring av epost listen. Prøv igjen senere. Profil : " + profile.profileName(), iOException, false);

        }
        try {
            EHFUtilClient s = new EHFUtilClient();
            String licenseNumber = LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber();
            String setEhfReceiverActive = s.setEhfReceiverActive(licenseNumber, recipientId, true);

        } catch (Exception ecf) {
            ecf.printStackTrace();
            MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under aktivering av epost", ecf, false);

        }
    }
   
    /**
     * Builds one DTO per list entry with the Billing_3_0.INVOICE profile, whatever profile is
     * passed in, and sends them in one call; a failure is only shown in a message box.
     */
    private void setEmailForProfiles(Profile profile) {
        List<EmailDTO> l = new ArrayList<>();
        Object[] toArray = listModel.toArray();
        List<EmailDTO> emailDTOs = new ArrayList<>(toArray.length);
        for (Object o : toArray) {
            EmailDTO emailDTO = new EmailDTO();
            emailDTO.setParticipantId(recipientId);
            emailDTO.setEmailId((String) o);
            emailDTO.setProfile(Billing_3_0.INVOICE);
            emailDTOs.add(emailDTO);
        }

        try {
            GarrevexEHFUtil2.setAPUrl();
            AccessPointClient.configureParticipantEmail(emailDTOs, userName, password);
        } catch (Exception iOException) {
            MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under endring av epost listen. Prøv igjen senere", iOException, false);

        }
    }
}
