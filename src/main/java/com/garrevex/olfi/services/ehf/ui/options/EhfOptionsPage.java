/*
 * Manages the EHF settings: credentials, the send and receive flags and the test-environment
 * switch, all kept in the "ehf" section of the property store through static getters and setters
 * that other code can call without a page instance. On the page itself, getViewComponents creates
 * the input fields and then calls buildView. buildView checks the user against the license server,
 * asks for the send subscription, derives the participant id from the company organization number
 * and adds the sending, receiving and option sections that fit. When the receiving profiles load,
 * a callback updates the status labels and stores the receive-order, despatch-advice and
 * invoice-response flags. The static caches canSendEHF and ehfReceipientId, each with its loaded
 * flag, are reset by the constructor and overwritten by each buildView. Static lookup helpers
 * search for another access point for a participant id, trying a second id scheme and a second
 * lookup source.
 */
package com.garrevex.olfi.services.ehf.ui.options;

import com.garrevex.client.EHFUtilClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.inputverifiers.OrganizationNumberInputVerifier;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.inputverifier.textcomponent.TextComponentInputVerifierFactory;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.LicenseUtil;
import com.garrevex.license.client.http.EHFLicenseHTTPClient;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.responses.YesNoResponseObject;
import com.garrevex.license.exceptions.InvalidIDException;
import com.garrevex.license.exceptions.InvalidUserException;
import com.garrevex.olfi.services.ehf.Utils.EhfParticipantProfileUtil;
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.olfi.services.ehf.ui.EHFReceiveInvoiceOrderingDialog;
import com.garrevex.olfi.services.ehf.ui.EHFSendInvoiceOrderingDialog;
import com.garrevex.olfi.services.ehf.ui.EhfRegistrationWizard;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.services.ehf.Endpoint;

import meltara.no.dto.AccesspointDetails;

import eu.brimezo.outbound.client.AccessPointClient;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Instance fields other than the wrapper and the two preset widgets are created in
 * getViewComponents, so buildView and the button actions depend on that method having run first.
 */
public class EhfOptionsPage implements GarrevexOptionsPage {

    /**
     * Compared case-insensitively against endpoint URLs. A match counts as this product's own
     * access point, both in isGarrevexAccessPoint and in the order-reception check.
     */
    public static String garrevexEndpointUrlAs2 = "https://ap.accesspoint.example/oxalis/as2";
    public static String garrevexEndpointUrlAs4 = "https://ap.accesspoint.example/oxalis4/as4";

    public static String NAME = "EHF";
    private final ZPanel wrapper = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
    private JTextField user;
    private JPasswordField password;
    private JButton validate;
    /**
     * The initial selection is read from the stored EHFTest value when the page is constructed.
     * Changes are written to the store only through applySelectedEHFTestEnvironment.
     */
    private JCheckBox ehfTest = new JCheckBox("Bruk ehf testmiljø", isEHFTest());
    /**
     * Set when the stored test flag actually changes, and cleared by save(), so only the first
     * save after a change returns RELOG.
     */
    private boolean ehfTestChanged;
    private RememberingCheckBox checkForNewEHFCustomerCheckBox;
    private RememberingCheckBox usePortalEhfReceive;
    /**
     * Cache of the EHFSend value. It is valid only while canSendEhfLoaded is true; buildView also
     * sets both fields directly.
     */
    private static boolean canSendEHF = false;
    private static boolean canSendEhfLoaded = false;

    /**
     * Cache of the EHFRecipientId value. buildView replaces it with the id derived from the
     * organization number, or with null when there is none.
     */
    private static String ehfReceipientId = null;
    private static boolean ehfReceipientIdLoaded = false;

    private JButton ehfWizard = new JButton("EHF-Veiviser", GarrevexIcons.getIcon("images/16/ehf.png"));
    /**
     * These labels are recreated on every buildView that shows the receiving section. The profile
     * callback writes to whichever labels are current, and setProfileStatus ignores labels that
     * were never created.
     */
    private JLabel receiveBillingProfileStatus;
    private JLabel receiveOrderProfileStatus;
    private JLabel receiveOrderBuyerProfileStatus;
    private JLabel receiveOrderOnlyProfileStatus;
    private JLabel receiveInvoiceResponseProfileStatus;
    private JLabel receiveDesadvProfileStatus;

    /**
     * Clearing the static caches makes the first static reads after opening the page go back to
     * the property store, rather than using values left from an earlier page instance.
     */
    public EhfOptionsPage() {
        configureAccessPointUrl();
        canSendEhfLoaded = false;
        canSendEHF = false;
        ehfReceipientIdLoaded = false;
        ehfReceipientId = null;
        // Enabling test mode first shows a warning. Either way the choice is stored at once and
        // the view is rebuilt as if the user were validated, which avoids a second server check.
        ehfTest.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (ehfTest.isSelected()) {
                    MessageBox.createErrorMessageBox("EHF testmiljø", "EHF testmiljøet skal benyttes kun for test av mottak og sending.\n\nFaktura sent på dette miljøet vil ikke bli mottatt av andre!").showDialog();
                }
                applySelectedEHFTestEnvironment();
                buildView(true, true);
            }
        });
        ehfTest.setOpaque(false);
    }

    public static String getEHFUser() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "EHFUser", "ehf", null);
    }

    public static void setEHFUser(String user) {
        ConfigManager.getPropertyStore().putValue(false, false, "EHFUser", user, "ehf");
    }

    /**
     * The stored value is a hash, never the plain password: setEHFPassword hashes before storing,
     * and the page's password field holds this hash.
     */
    public static String getEHFPasswordHash() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "EHFPass", "ehf", null);
    }

    public static void setEHFPassword(String password) {
        String hashString = LicenseUtil.hashString(password);
        setEHFPasswordHash(hashString);
    }

    public static void setEHFPasswordHash(String passwordHash) {
        if (Workbench.isDeveloperMode()) {
            System.out.println("hash: updated");

        }
        ConfigManager.getPropertyStore().putValue(false, false, "EHFPass", passwordHash, "ehf");
    }

    /**
     * Updates the cache and the store together, so isCanSendEHF returns the new value without a
     * reload.
     */
    public static void setCanSendEHF(boolean canSend) {
        canSendEHF = canSend;
        ConfigManager.getPropertyStore().putValue(false, false, "EHFSend", Boolean.toString(canSend), "ehf");
    }

    public static void setEHFRecipientId(String recipientId) {
        ehfReceipientId = recipientId;
        ConfigManager.getPropertyStore().putValue(false, false, "EHFRecipientId", recipientId, "ehf");
    }

    /**
     * Reads the store only once per cache reset. Boolean.parseBoolean returns false for a missing
     * value or for any text other than "true", ignoring case.
     */
    public static boolean isCanSendEHF() {
        if (!canSendEhfLoaded) {
            canSendEhfLoaded = true;
            canSendEHF = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "EHFSend", "ehf"));
        }
        return canSendEHF;
    }

    /**
     * The value is read by building a RememberingCheckBox on the key "ehfRecieiveOrder". The
     * profile callback writes under the same key with saveValue, so the key spelling must stay
     * identical in both places.
     */
    public static boolean isReceiveEHFOrder() {
        RememberingCheckBox isReceiveOrder = new RememberingCheckBox("ehfRecieiveOrder", false, false, false, false, "Ønsker å motta ehf ordre(NB! må aktiveres manuelt av Nordavind Support)");
        return isReceiveOrder.isSelected();
    }
    
    /**
     * Reads the "ehfRecieiveDesadv" key, which is written by the profile callback when a
     * DESPATCH_ADVICE profile is active.
     */
    public static boolean isReceiveDesadv() {
        RememberingCheckBox isReceiveDesadv = new RememberingCheckBox("ehfRecieiveDesadv", false, false, false, false, "Ønsker å motta ehf pakkseddel(NB! må aktiveres manuelt av Nordavind Support)");
        return isReceiveDesadv.isSelected();
    }
    

    /**
     * Unlike the keys above, "xmlRecieiveDeliveryMessageWood" is not written anywhere on this
     * page.
     */
    public static boolean isReceiveDeliveryMessageWood() {
        RememberingCheckBox isReceiveDeliveryMessageWood = new RememberingCheckBox("xmlRecieiveDeliveryMessageWood", false, false, false, false, "Ønsker å motta LeveringsMelding-Tre(NB! må aktiveres manuelt av Nordavind Support)");
        return isReceiveDeliveryMessageWood.isSelected();
    }

    public static void setEHFUserValidatedBefore(boolean validated) {
        ConfigManager.getPropertyStore().putValue(false, false, "EHFUserValidatedBefore", Boolean.toString(validated), "ehf");
    }

    /**
     * Reads "ehfReceiveInvoiceResponse", which is written by the profile callback when an
     * INVOICE_RESPONSE profile is active.
     */
    public static boolean isReceiveEHFInvoiceResponse() {
        RememberingCheckBox isReceiveInvoiceResponse = new RememberingCheckBox("ehfReceiveInvoiceResponse", false, false, false, false, "Ønsker å motta ehf faktura/kreditnota kvittering(NB! må aktiveres manuelt av Nordavind Support)");

        return isReceiveInvoiceResponse.isSelected();
    }
    
    /**
     * Returns the cached canSendEHF field. The stored EHFUserValidatedBefore value is read into
     * that field only while canSendEhfLoaded is still false.
     */
    public static boolean isEHFUserValidatedBefore() {
        if (!canSendEhfLoaded) {
            canSendEhfLoaded = true;
            canSendEHF = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "EHFUserValidatedBefore", "ehf"));
        }
        return canSendEHF;
    }

    /**
     * In test mode the id is always rebuilt from the company organization number and the cache is
     * bypassed; for example, org number "123456789" gives "0192:123456789". Otherwise the stored
     * id is loaded once, and an empty stored value is returned as null.
     */
    public static String getEhfRecipientId() {
        if (isEHFTest()) {
            String x = "0192:" + Workbench.getFirma().getOrgnr().trim();
            System.err.println("Er i ehf test/beta modus bruker orgnummer fra firmaopplysniger og henter fra beta aksesspunkt->" + x);
            return x;
        }
        if (!ehfReceipientIdLoaded) {
            ehfReceipientId = ConfigManager.getPropertyStore().getValue(false, false, "EHFRecipientId", "ehf");
            ehfReceipientIdLoaded = true;
        }
        return (ehfReceipientId == null || ehfReceipientId.isEmpty()) ? null : ehfReceipientId;
    }

    public static void setCheckForNewEHFCustomers(boolean validated) {
        ConfigManager.getPropertyStore().putValue(false, false, "EHFCheckForNewCustomers", Boolean.toString(validated), "ehf");
    }

    /**
     * Defaults to selected (true) when nothing has been remembered under "checkCustomersForEHF".
     */
    public static boolean isCheckForNewEHFCustomers() {
        return new RememberingCheckBox("checkCustomersForEHF", true, false, false, false, "Automatisk finn nye ehf kunder").isSelected();
    }

    public static boolean isUsePortalEhfReceive() {
        return new RememberingCheckBox("usePortalEhfReceive", false, false, false, false, "Automatisk finn nye ehf kunder").isSelected();
    }

    /**
     * Strips every non-digit before validating; for example, "NO 123 456 789" becomes "123456789".
     * Returns null when the org number is missing or empty, or when the digits fail validation.
     */
    public static String getOrganizationNumber() {
        String orgnr = Workbench.getFirma().getOrgnr();
        if (orgnr != null && orgnr.length() > 0) {
            orgnr = orgnr.replaceAll("[^0-9]", "");
            if (OrganizationNumberInputVerifier.isValid(orgnr)) {
                return orgnr;
            }
        }
        return null;
    }

    /**
     * A missing EHFTest value parses as false, so the production environment is the default.
     */
    public static boolean isEHFTest() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "EHFTest", "ehf"));
    }

    public static void setEHFTest(boolean test) {
        ConfigManager.getPropertyStore().putValue(false, false, "EHFTest", Boolean.toString(test), "ehf");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/ehf.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "EHF lisensopplysninger";
    }

    /**
     * Builds fresh widgets on every call and then runs a full buildView with a server check. The
     * password field starts with the stored hash, so leaving it untouched keeps the previous
     * credentials.
     */
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        user = new JTextField(getEHFUser());
        password = new JPasswordField(getEHFPasswordHash());
        checkForNewEHFCustomerCheckBox = new RememberingCheckBox("checkCustomersForEHF", true, false, false, false, "Automatisk finn nye ehf kunder");
        usePortalEhfReceive = new RememberingCheckBox("usePortalEhfReceive", false, false, false, false, "Hent ehf via Portal");

        // On focus the field is cleared and its old value kept. On leaving, an empty field gets
        // the old value back, and any typed text is replaced by its hash. As a result the field
        // holds a hash whenever the Bruk button reads it.
        password.addFocusListener(new FocusAdapter() {
            private String enterValue = null;

            @Override
            public void focusGained(FocusEvent e) {
                enterValue = password.getText();
                password.setText("");
                super.focusGained(e);
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (password.getText().isEmpty()) {
                    password.setText(enterValue);
                } else {
                    password.setText(LicenseUtil.hashString(password.getText()));
                }
                user.getText();
            }
        });
        // Stores user and hash before validating, so a failed check still leaves the entered
        // credentials saved, but with the validated and can-send flags cleared.
        validate = new JButton(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                setEHFUser(user.getText());
                setEHFPasswordHash(password.getText());
                applySelectedEHFTestEnvironment();

                // The field's hash is sent as the password. validateUser's offline fallback
                // likewise compares against the stored hash.
                boolean validateUser = validateUser(user.getText(), password.getText());
                // Passing the result with userChecked true stops buildView from contacting the
                // license server a second time.
                buildView(true, validateUser);
                if (!validateUser) {
                    MessageBox.createErrorMessageBox("Feil bruker", "Ikke gyldig bruker / passord").showDialog();
                    UiUtils.startFocusIllustrationAnimation(user);
                    setEHFUserValidatedBefore(false);
                    setCanSendEHF(false);
                } else {
                    setEHFUserValidatedBefore(true);
                }
            }
        });
        UiUtils.enterNextFocus(new Component[]{user, password});
        UiUtils.selectAllText(new Component[]{user, password});

        // userChecked false makes buildView run validateUser itself with the values just loaded.
        buildView(false, false);
        return new Pair[]{new Pair<>("EHFOpplysninger", wrapper)};
    }

    @Override
    public void destroyViewComponents() {
        wrapper.removeAll();
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }

    /**
     * RELOG is returned only when the test flag changed since the last save, whether through the
     * checkbox, the Bruk button or the apply call here. Otherwise the result asks for a company
     * resync.
     */
    @Override
    public SaveResult save() throws SaveException {
        applySelectedEHFTestEnvironment();
        if (ehfTestChanged) {
            ehfTestChanged = false;
            return SaveResult.RELOG;
        }
        return SaveResult.OK_PORTAL_RESYNC_COMPANY;
    }

    /**
     * The access point URL is reset on every call, even when the flag did not change, so it always
     * matches the stored environment.
     */
    private void applySelectedEHFTestEnvironment() {
        if (isEHFTest() != ehfTest.isSelected()) {
            setEHFTest(ehfTest.isSelected());
            ehfTestChanged = true;
        }
        GarrevexEHFUtil2.setAPUrl();
    }

    /**
     * userChecked true means userValidated is trusted as is; false makes this method call
     * validateUser, which contacts the server and may open dialogs. The sending section, the
     * receiving section and the option checkboxes appear only for a valid user; the credentials
     * panel is always added first.
     */
    private void buildView(boolean userChecked, boolean userValidated) {
        wrapper.removeAll();
        wrapper.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP));
        UsernameAndPassword usernameAndPassword = new UsernameAndPassword();

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(usernameAndPassword, this);

        wrapper.add(usernameAndPassword);
        boolean validUser = userChecked ? userValidated : validateUser(user.getText(), password.getText());
        // Called whether or not the user is valid; a valid organization number also writes the
        // derived id to the store as the recipient id.
        String receiveAddresss = getBrimezoParticipantId();
        boolean hasParticipantId = receiveAddresss != null;
        // getSendSubscription may show error dialogs, prompt for an organization number and store
        // the can-send flag.
        String sendType = (validUser) ? getSendSubscription() : null;
        // Marking both caches as loaded makes later static getters return the values from this
        // build rather than re-reading the store.
        canSendEhfLoaded = true;
        ehfReceipientIdLoaded = true;
        ehfReceipientId = receiveAddresss;

        if (validUser) {

            if (sendType != null) {
                // The cache is set here without storing, because getSendSubscription already
                // stored the flag when it answered.
                canSendEHF = true;
                ShipmentLicense shipmentLicense = new ShipmentLicense();
                GroupUtil.replaceComponent(shipmentLicense, "shipmentType", new JLabel(sendType));
                wrapper.add(shipmentLicense);
            } else {
                canSendEHF = false;
                ShipmentNoLicense shipmentNoLicense = new ShipmentNoLicense();
                JButton orderShipment = new JButton(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        showOrderShipmentDialog();
                    }
                });

                GroupUtil.replaceComponent(shipmentNoLicense, "orderShipment", orderShipment);
                wrapper.add(shipmentNoLicense);

            }

            if (hasParticipantId) {
                final ZPanel receivingProfiles = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
                ReceivingLicenseAndEnabled receivingLicenseAndEnabled = new ReceivingLicenseAndEnabled();
                JTextField jTextField = new JTextField(receiveAddresss);

                jTextField.setEditable(false);
                GroupUtil.replaceComponent(receivingLicenseAndEnabled, "recipientId", jTextField);

                // Each label starts red and not loaded, so the click shortcut stays inactive until
                // the profiles have arrived.
                receiveBillingProfileStatus = createProfileStatusLabel("EHF faktura/kreditnota");
                receiveOrderProfileStatus = createProfileStatusLabel("EHF ordre, selger (EO) med ordrebekreftelse");
                receiveOrderBuyerProfileStatus = createProfileStatusLabel("EHF ordre, kjøper (CA) med ordrebekreftelse");
                receiveOrderOnlyProfileStatus = createProfileStatusLabel("EHF ordre uten ordrebekreftelse");
                receiveInvoiceResponseProfileStatus = createProfileStatusLabel("EHF faktura-/kreditnotakvittering");
                receiveDesadvProfileStatus = createProfileStatusLabel("EHF pakkseddel");

                GroupUtil.replaceComponent(receivingLicenseAndEnabled, "profileBilling", receiveBillingProfileStatus);
                GroupUtil.replaceComponent(receivingLicenseAndEnabled, "profileOrder", receiveOrderProfileStatus);
                GroupUtil.replaceComponent(receivingLicenseAndEnabled, "profileOrderBuyer", receiveOrderBuyerProfileStatus);
                GroupUtil.replaceComponent(receivingLicenseAndEnabled, "profileOrderOnly", receiveOrderOnlyProfileStatus);
                GroupUtil.replaceComponent(receivingLicenseAndEnabled, "profileInvoiceResponse", receiveInvoiceResponseProfileStatus);
                GroupUtil.replaceComponent(receivingLicenseAndEnabled, "profileDesadv", receiveDesadvProfileStatus);
                // When the profile service reports no authorization, the whole receiving section
                // is removed and the wrapper is laid out again.
                ParticipantProfilesPanel participantProfilesPanel = createParticipantProfilesPanel(receiveAddresss, new Runnable() {
                    @Override
                    public void run() {
                        wrapper.remove(receivingProfiles);
                        wrapper.revalidate();
                        wrapper.repaint();
                    }
                });
                // The identifiers passed here are the same substrings that profilesLoaded searches
                // for, so a click opens the dialog for the matching profile.
                configureProfileActivationShortcut(receiveBillingProfileStatus, participantProfilesPanel, "BILLING");
                configureProfileActivationShortcut(receiveOrderProfileStatus, participantProfilesPanel, "ORDERING_EO");
                configureProfileActivationShortcut(receiveOrderBuyerProfileStatus, participantProfilesPanel, "ORDERING_CA");
                configureProfileActivationShortcut(receiveOrderOnlyProfileStatus, participantProfilesPanel, "ORDER_ONLY");
                configureProfileActivationShortcut(receiveInvoiceResponseProfileStatus, participantProfilesPanel, "INVOICE_RESPONSE");
                configureProfileActivationShortcut(receiveDesadvProfileStatus, participantProfilesPanel, "DESPATCH_ADVICE");

                receivingProfiles.add(receivingLicenseAndEnabled);
                receivingProfiles.add(participantProfilesPanel);
                wrapper.add(receivingProfiles);
            } else {
                ReceivingNoLicense receivingNoLicense = new ReceivingNoLicense();
                JButton orderReception = new JButton(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // canSendEHF is the value set by this build, so reception can be ordered
                        // only after a send subscription was found.
                        if (canSendEHF) {
                            EHFUtilClient ehfUtilClient = new EHFUtilClient();
                            try {
                                String ehfRecipientId = "0192:" + getOrganizationNumber();
                                System.out.println("receiveAddresss: " + ehfRecipientId);
                                Endpoint endpoint = ehfUtilClient.getEndpointByDeltagerid(ehfRecipientId);
                                // No endpoint, or an endpoint at one of the two constant URLs,
                                // means no other access point holds the id, and the ordering
                                // dialog opens. Any other endpoint is shown as mail text so the
                                // company can ask to be removed there.
                                if (endpoint == null || endpoint.getUrl().equalsIgnoreCase(garrevexEndpointUrlAs2) || endpoint.getUrl().equalsIgnoreCase(garrevexEndpointUrlAs4)) {
                                    System.out.println("Har Nordavind som AP---> kjører dialog...");
                                    showOrderReceptionDialog();
                                } else {
                                    String endpoinAsMailText = getEndpoinAsMailText(endpoint);
                                    StandardDialog dialog = new StandardDialog("EHF aksesspunkt sjekk", null, GarrevexIcons.getIcon("images/16/ehf.png"));
                                    dialog.addDefaultAbortButton();
                                    dialog.setView(new JTextArea(endpoinAsMailText));
                                    dialog.addHelpButton(new AbstractAction("Mail", GarrevexIcons.getIcon("images/16/mail.png")) {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            try {
                                                // The subject and body are URL-encoded with spaces
                                                // as %20, and multiple addresses are joined by
                                                // commas, to build a mailto URI that the desktop
                                                // opens.
                                                List<String> mailList = Arrays.asList(endpoint.getEmail());
                                                String uriStr = String.format("mailto:%s?subject=%s&body=%s",
                                                        join(",", mailList),
                                                        urlEncode("Ønsker å melde meg ut av Aksesspunkt: " + endpoint.getName()),
                                                        urlEncode(endpoinAsMailText));
                                                Desktop.getDesktop().browse(new URI(uriStr));
                                            } catch (Exception ex) {
                                            }
                                        }
                                    });
                                    dialog.showDialogInCenter();
                                }
                            } catch (MalformedURLException ex) {
                                MessageBox.createErrorMessageBox("EHF aksesspunkt sjekk", "Noe gikk feil ved sjekk av aksesspunkt", ex).showDialog();
                                Logger.getLogger(EhfOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        } else {
                            MessageBox.createErrorMessageBox("Mottak av EHF", "Det er ikke mulig å ha mottak av EHF uten å ha sending.").showDialog();
                        }
                    }
                });
                GroupUtil.replaceComponent(receivingNoLicense, "orderReception", orderReception);
                wrapper.add(receivingNoLicense);

            }
            // These two checkboxes and the test toggle are shown only to a validated user.
            wrapper.add(checkForNewEHFCustomerCheckBox);
            wrapper.add(usePortalEhfReceive);

            wrapper.add(ehfTest);

        }
        // Listeners from earlier rebuilds are removed first, so one click creates one wizard.
        for (ActionListener oldListener : ehfWizard.getActionListeners()) {
            ehfWizard.removeActionListener(oldListener);
        }
        ehfWizard.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new EhfRegistrationWizard();
            }
        });

        // Refreshes the wrapper after its children were replaced.
        wrapper.updateUI();
    }

    /**
     * Falls back to the 0192 id built from the organization number when no address is given;
     * buildView always passes a non-null one.
     */
    private ParticipantProfilesPanel createParticipantProfilesPanel(String receiveAddress, final Runnable profilesUnauthorized) {
        String participantId = receiveAddress == null ? "0192:" + getOrganizationNumber() : receiveAddress;

        return new ParticipantProfilesPanel(participantId, new ParticipantProfilesPanel.ProfilesLoadedListener() {
            @Override
            public void profilesLoaded(List<EhfParticipantProfileUtil.ParticipantProfile> profiles) {
                boolean receiveBilling = false;
                boolean receiveOrder = false;
                boolean receiveOrderBuyer = false;
                boolean receiveOrderOnly = false;
                boolean receiveInvoiceResponse = false;
                boolean receiveDesadv = false;

                for (EhfParticipantProfileUtil.ParticipantProfile profile : profiles) {
                    // A profile counts when its upper-cased name and identifier together contain
                    // the keyword. For example, identifier "urn:ordering_eo" sets receiveOrder,
                    // and several profiles can set several flags.
                    String profileText = (profile.getName() + " " + profile.getIdentifier()).toUpperCase();
                    receiveBilling = receiveBilling || profileText.contains("BILLING");
                    receiveOrder = receiveOrder || profileText.contains("ORDERING_EO");
                    receiveOrderBuyer = receiveOrderBuyer || profileText.contains("ORDERING_CA");
                    receiveOrderOnly = receiveOrderOnly || profileText.contains("ORDER_ONLY");
                    receiveInvoiceResponse = receiveInvoiceResponse || profileText.contains("INVOICE_RESPONSE");
                    receiveDesadv = receiveDesadv || profileText.contains("DESPATCH_ADVICE");
                }

                // The order flag is stored as true for either EO ordering or order-only, but not
                // for buyer-side (CA) ordering alone.
                RememberingCheckBox.saveValue(false, false, false, "ehfRecieiveOrder", receiveOrder || receiveOrderOnly);
                RememberingCheckBox.saveValue(false, false, false, "ehfRecieiveDesadv", receiveDesadv);
                RememberingCheckBox.saveValue(false, false, false, "ehfReceiveInvoiceResponse", receiveInvoiceResponse);

                setProfileStatus(receiveBillingProfileStatus, "EHF faktura/kreditnota", receiveBilling);
                setProfileStatus(receiveOrderProfileStatus, "EHF ordre, selger (EO) med ordrebekreftelse", receiveOrder);
                setProfileStatus(receiveOrderBuyerProfileStatus, "EHF ordre, kjøper (CA) med ordrebekreftelse", receiveOrderBuyer);
                setProfileStatus(receiveOrderOnlyProfileStatus, "EHF ordre uten ordrebekreftelse", receiveOrderOnly);
                setProfileStatus(receiveInvoiceResponseProfileStatus, "EHF faktura-/kreditnotakvittering", receiveInvoiceResponse);
                setProfileStatus(receiveDesadvProfileStatus, "EHF pakkseddel", receiveDesadv);
                // The labels are marked loaded only after every status is set, so the click
                // handler never acts on a status that has not been filled in.
                setProfileStatusesLoaded(receiveBillingProfileStatus, receiveOrderProfileStatus, receiveOrderBuyerProfileStatus, receiveOrderOnlyProfileStatus, receiveInvoiceResponseProfileStatus, receiveDesadvProfileStatus);
            }

            @Override
            public void profilesUnauthorized() {
                profilesUnauthorized.run();
            }
        });
    }

    /**
     * Both error types are caught so the page still builds and stays usable when the access point
     * client cannot load or be configured.
     */
    private static void configureAccessPointUrl() {
        try {
            GarrevexEHFUtil2.setAPUrl();
        } catch (LinkageError ex) {
            Logger.getLogger(EhfOptionsPage.class.getName()).log(Level.SEVERE, "Could not initialize the Oxalis client. EHF settings remain available.", ex);
        } catch (RuntimeException ex) {
            Logger.getLogger(EhfOptionsPage.class.getName()).log(Level.SEVERE, "Could not configure the Oxalis client URL. EHF settings remain available.", ex);
        }
    }

    private JLabel createProfileStatusLabel(String label) {
        JLabel statusLabel = new JLabel();
        statusLabel.putClientProperty("ehfProfileStatusLoaded", Boolean.FALSE);
        setProfileStatus(statusLabel, label, false);
        return statusLabel;
    }

    /**
     * The label can be null when the receiving section was never built. The ehfProfileActive
     * property set here is read by the click handler and by setProfileStatusesLoaded.
     */
    private void setProfileStatus(JLabel statusLabel, String label, boolean active) {
        if (statusLabel == null) {
            return;
        }

        statusLabel.setIcon(GarrevexIcons.getIcon(active ? "images/16/check.png" : "images/16/check_red.png"));
        statusLabel.setText(label + ": " + (active ? "Aktiv" : "Ikke aktiv"));
        statusLabel.putClientProperty("ehfProfileActive", active);
        statusLabel.setToolTipText("Status er hentet fra aktive Brimezo-profiler.");
    }

    private void configureProfileActivationShortcut(JLabel statusLabel, final ParticipantProfilesPanel participantProfilesPanel, final String profileIdentifier) {
        statusLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // A click counts as being on the icon when its x position falls within the icon's
                // width.
                Icon icon = statusLabel.getIcon();
                boolean isLoaded = Boolean.TRUE.equals(statusLabel.getClientProperty("ehfProfileStatusLoaded"));
                boolean isActive = Boolean.TRUE.equals(statusLabel.getClientProperty("ehfProfileActive"));
                // Only a click on the red icon of an inactive, loaded profile opens the add dialog
                if (isLoaded && !isActive && icon != null && event.getX() <= icon.getIconWidth()) {
                    participantProfilesPanel.openAddProfileDialog(profileIdentifier);
                }
            }
        });
    }

    /**
     * After loading, inactive labels get a hand cursor and a hint tooltip to show that their icon
     * is clickable; active labels keep the default cursor.
     */
    private void setProfileStatusesLoaded(JLabel... statusLabels) {
        for (JLabel statusLabel : statusLabels) {
            if (statusLabel != null) {
                boolean isActive = Boolean.TRUE.equals(statusLabel.getClientProperty("ehfProfileActive"));
                statusLabel.putClientProperty("ehfProfileStatusLoaded", Boolean.TRUE);
                statusLabel.setCursor(Cursor.getPredefinedCursor(isActive ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR));
                if (!isActive) {
                    statusLabel.setToolTipText("Klikk p? r?dt ikon for ? legge til denne Brimezo-profilen.");
                }
            }
        }
    }

    /**
     * Writes the derived id to the store on every valid call. Without a valid organization number
     * nothing is stored and null is returned.
     */
    private String getBrimezoParticipantId() {
        String organizationNumber = getOrganizationNumber();
        if (organizationNumber != null && OrganizationNumberInputVerifier.isValid(false, organizationNumber)) {
            String participantId = "0192:" + organizationNumber;
            setEHFRecipientId(participantId);
            return participantId;
        }
        return null;
    }

    /**
     * Empty or null input returns false without a network call. A declined server reply returns
     * false, and an expected fault shows its message and returns false. On a network error the
     * user may retry, which calls this method again for as long as they choose. If they decline,
     * the stored validated flag is used, but only when the given credentials equal the stored
     * ones.
     */
    public static boolean validateUser(String email, String pass) {
        try {
            if (email == null || email.isEmpty() || pass == null || pass.isEmpty()) {
                return false;
            }
            YesNoResponseObject userValidForEHF = EHFLicenseHTTPClient.isUserValidForEHF(LicenseManager.licenseServer, email, pass);

            return userValidForEHF.isReply();
        } catch (ExpectedFaultException ex) {
            MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
            return false;
        } catch (IOException ex) {
            if (QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under sjekking av bruker og passord.\n\nFeilen var: " + ex.toString() + "\n\nPrøv igjen?")) {
                return validateUser(email, pass);
            } else {
                if (email.equals(getEHFUser()) && pass.equals(getEHFPasswordHash())) {
                    return isEHFUserValidatedBefore();
                }
                return false;
            }
        }
    }

    /**
     * Without a valid organization number, the stored recipient id is cleared and the user is
     * prompted for one. The server reply decides the stored can-send flag, and its additional
     * information is returned as the subscription text shown on the page. On a network error the
     * user can retry; if they decline, "Ukjent" is returned when the cached flag still allows
     * sending.
     */
    private String getSendSubscription() {
        String orgnr = getOrganizationNumber();
        if (orgnr == null) {
            MessageBox.createErrorMessageBox("Mangler orgnr", "Klienten din har ikke satt opp organisasjonsnummer eller orgnr er ugyldig. Gyldig orgnr er påkrevd for EHF").showDialog();
            setEHFRecipientId("");
            orgnr = inputOrganizationNumber(orgnr);
        }
        if (orgnr != null && OrganizationNumberInputVerifier.isValid(false, orgnr)) {
            try {
                YesNoResponseObject ehfShipmentSubscription = EHFLicenseHTTPClient.getEHFShipmentSubscription(LicenseManager.licenseServer, user.getText(), password.getText(), orgnr);
                if (!ehfShipmentSubscription.isReply()) {
                    setCanSendEHF(false);
                    return null;
                }
                String additionalInformation = ehfShipmentSubscription.getAdditionalInformation();
                setCanSendEHF(true);
                return additionalInformation;
            } catch (ExpectedFaultException ex) {
                MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
                setCanSendEHF(false);
                return null;
            } catch (IOException ex) {
                if (QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under sjekking av bruker og passord.\n\nFeilen var: " + ex.toString() + "\n\nPrøv igjen?")) {
                    return getSendSubscription();
                }
                if (isCanSendEHF()) {
                    return "Ukjent";
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Only digits are kept from the input. A valid number is written to the company record and
     * saved to the database before being returned. An invalid number shows an error and prompts
     * again with the typed text. Cancelling returns null.
     */
    private String inputOrganizationNumber(String initalValue) {
        final InputDialog createInputBox = InputBox.createInputBox("Skriv inn organisasjonsnummer");
        final JTextField jTextField = new JTextField(initalValue);
        InputVerifier organizationNumberInputVerifier = TextComponentInputVerifierFactory.getInstance().getOrganizationNumberInputVerifier(false, false);
        UiUtils.enterNextFocus(jTextField);
        UiUtils.selectAllText(new Component[]{jTextField});
        jTextField.setInputVerifier(organizationNumberInputVerifier);
        createInputBox.addInputField("", jTextField);

        int showDialog = createInputBox.showDialog();
        if (showDialog == ZDialog.OK) {
            String replaceAll = jTextField.getText().replaceAll("[^0-9]", "");

            if (OrganizationNumberInputVerifier.isValid(false, replaceAll)) {

                Workbench.getFirma().setOrgnr(replaceAll);
                new DBService<>(firmaObject.class).lagre(Workbench.getFirma());
                return replaceAll;
            } else {
                MessageBox.createErrorMessageBox("Ugyldig orgnr", "'" + replaceAll + "' er ikke et gyldig orgnummer.").showDialog();
                return inputOrganizationNumber(jTextField.getText());
            }
        }
        return null;
    }

    /**
     * The view is rebuilt as validated after the dialog closes, and also after any of the handled
     * errors.
     */
    private void showOrderShipmentDialog() {
        try {
            EHFSendInvoiceOrderingDialog ehfSendInvoiceOrderingDialog = new EHFSendInvoiceOrderingDialog(user.getText(), password.getText(), true);
            ehfSendInvoiceOrderingDialog.showDialogInCenter();
        } catch (InvalidIDException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil", "Modulen er ikke mulig å kjøpe lengre", ex, false).showDialog();
        } catch (InvalidUserException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil", "Bruker eller passordfeil, eller bruker er sperret for bestilling", ex, false).showDialog();
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil", ex, false).showDialog();
        }
        buildView(true, true);
    }

    /**
     * Rebuilds as validated after the dialog closes, so the receiving section can reflect a
     * completed order.
     */
    private void showOrderReceptionDialog() {
        EHFReceiveInvoiceOrderingDialog ehfReceiveInvoiceOrderingDialog = new EHFReceiveInvoiceOrderingDialog();
        ehfReceiveInvoiceOrderingDialog.showDialogInCenter();
        buildView(true, true);
    }

    /**
     * Values appended by concatenation show up as "null" when an endpoint field is unset, as with
     * the email and phone from toEndpoint.
     */
    public static String getEndpoinAsText(Endpoint endpoint) {
        StringBuilder sb = new StringBuilder();

        sb.append("Aksesspunkt info:");
        sb.append("\n===============================");
        sb.append("\n" + endpoint.getName());
        sb.append("\n" + endpoint.getDescription());
        sb.append("\n" + endpoint.getEmail());
        sb.append("\n" + endpoint.getPhone());
        sb.append("\n" + endpoint.getUrl());
        sb.append("\n===============================");

        return sb.toString();
    }

    /**
     * When the first id finds nothing, a 0192 id is retried under 9908; for example,
     * "0192:123456789" becomes "9908:123456789". Ids with any other prefix are tried only once.
     */
    public static Endpoint getOtherAccessPoint(String participantId) throws Exception {
        Endpoint endpoint = getOtherAccessPointForParticipantId(participantId);
        if (endpoint != null) {
            return endpoint;
        }
        // Nothing found under the given id: retry with the 9908 scheme
        String alternateParticipantId = getAlternateParticipantId(participantId);
        if (alternateParticipantId != null) {
            endpoint = getOtherAccessPointForParticipantId(alternateParticipantId);
            if (endpoint != null) {
                return endpoint;
            }
        }
        return null;
    }

    /**
     * The access point client is asked first and EHFUtilClient second. An own access point from
     * either source returns null at once, without trying the next source. A "not found" error from
     * the first source counts as no registration. Any other error from it is held back and thrown
     * only when the second source also finds nothing. A MalformedURLException from the second
     * source is thrown only when the first source had no error of its own.
     */
    private static Endpoint getOtherAccessPointForParticipantId(String participantId) throws Exception {
        Exception currentAccessPointLookupException = null;
        try {
            GarrevexEHFUtil2.setAPUrl();
            AccesspointDetails accessPointDetails = AccessPointClient.getAccesspointDetails(participantId, getEHFUser(), getEHFPasswordHash());
            Endpoint endpoint = toEndpoint(accessPointDetails);
            logAccessPointLookup(participantId, "Oxalis", endpoint);
            if (endpoint != null) {
                return isGarrevexAccessPoint(endpoint) ? null : endpoint;
            }
        } catch (Exception ex) {
            if (isAccessPointDetailsNotFound(ex)) {
                logAccessPointLookup(participantId, "Oxalis", null);
            } else {
                currentAccessPointLookupException = ex;
                logAccessPointLookupFailure(participantId, "Oxalis", ex);
            }
        }

        try {
            EHFUtilClient client = new EHFUtilClient();
            Endpoint endpoint = client.getEndpointByDeltagerid(participantId);
            logAccessPointLookup(participantId, "EHFUtil", endpoint);
            if (endpoint != null) {
                return isGarrevexAccessPoint(endpoint) ? null : endpoint;
            }
        } catch (MalformedURLException ex) {
            logAccessPointLookupFailure(participantId, "EHFUtil", ex);
            if (currentAccessPointLookupException == null) {
                throw ex;
            }
        }

        if (currentAccessPointLookupException != null) {
            throw currentAccessPointLookupException;
        }

        return null;
    }

    /**
     * Not-found is detected only by this text in the exception message; any other message counts
     * as a real failure.
     */
    private static boolean isAccessPointDetailsNotFound(Exception exception) {
        String message = exception == null ? null : exception.getMessage();
        return message != null && message.contains("Accesspoint Details not found");
    }

    private static String getAlternateParticipantId(String participantId) {
        if (participantId != null && participantId.startsWith("0192:")) {
            return "9908:" + participantId.substring("0192:".length());
        }
        return null;
    }

    /**
     * Prints only in developer mode; a null endpoint is reported as no registration.
     */
    private static void logAccessPointLookup(String participantId, String source, Endpoint endpoint) {
        if (Workbench.isDeveloperMode()) {
            String endpointText = endpoint == null ? "ingen registrering" : endpoint.getName() + " (" + endpoint.getUrl() + ")";
            System.out.println("EHF aksesspunktoppslag [" + source + "] for " + participantId + ": " + endpointText);
        }
    }

    private static void logAccessPointLookupFailure(String participantId, String source, Exception ex) {
        if (Workbench.isDeveloperMode()) {
            System.out.println("EHF aksesspunktoppslag [" + source + "] feilet for " + participantId + ": " + ex.getMessage());
        }
    }

    /**
     * A blank or missing URL gives null, so the caller treats the result as no registration. Only
     * the URL, name and description are set; email and phone stay unset.
     */
    private static Endpoint toEndpoint(AccesspointDetails accessPointDetails) {
        if (accessPointDetails == null || accessPointDetails.getUrl() == null || accessPointDetails.getUrl().trim().isEmpty()) {
            return null;
        }

        Endpoint endpoint = new Endpoint();
        endpoint.setUrl(accessPointDetails.getUrl());
        endpoint.setName(accessPointDetails.getCommonName());
        endpoint.setDescription(accessPointDetails.getBusDoxProtocol());
        return endpoint;
    }

    /**
     * Matches the two constant URLs and three beta URLs, ignoring case; a null URL never matches.
     */
    private static boolean isGarrevexAccessPoint(Endpoint endpoint) {
        String endpointUrl = endpoint.getUrl();
        if (endpointUrl == null) {
            return false;
        }

        return endpointUrl.equalsIgnoreCase(garrevexEndpointUrlAs2)
                || endpointUrl.equalsIgnoreCase(garrevexEndpointUrlAs4)
                || endpointUrl.equalsIgnoreCase("https://apbeta.accesspoint.example/oxalis/as2")
                || endpointUrl.equalsIgnoreCase("https://apbeta.accesspoint.example/oxalis/as4")
                || endpointUrl.equalsIgnoreCase("https://apbeta.accesspoint.example/oxalis4/as4");
    }

    /**
     * Builds the text used both as the dialog's view and as the mail body, with the company name
     * and organization number followed by the endpoint details.
     */
    public static String getEndpoinAsMailText(Endpoint endpoint) {
        StringBuilder sb = new StringBuilder();
        firmaObject firma = Workbench.getFirma();
        sb.append("Hei!\n");
        sb.append("\n");
        sb.append("Vi fikk feil ved registrering av  " + firma.getNavn() + "<" + firma.getOrgnr() + "> mot aksesspunktet til Nordavind.\n");
        sb.append("Firma er allerede registrert i aksesspunktet til " + endpoint.getName() + ".\n");
        sb.append("\n");
        sb.append("Firma må først melde seg ut av " + endpoint.getName() + " sitt aksesspunkt før det kan meldes inn i Nordavind sitt aksesspunkt.\n");
        sb.append("\n");
        sb.append("Ta kontakt med ditt aksesspunkt og be dem melde ut firma. Se detaljer i under\n");
        sb.append("Når det er gjort kan du melde " + firma.getNavn() + "<" + firma.getOrgnr() + "> inn i Nordavind sitt aksesspunkt.\n\n");
        sb.append(getEndpoinAsText(endpoint));
        return sb.toString();
    }

    /**
     * UTF-8 is a charset every Java runtime must support, so the wrapped exception does not occur
     * in practice. The "+" replacement keeps spaces readable in mailto subjects and bodies.
     */
    public static final String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);


        }
    }

    /**
     * The separator goes only between items; for example, ["a","b"] with "," gives "a,b", and an
     * empty iterable gives "".
     */
    public static final String join(String sep, Iterable<?> objs) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : objs) {
            if (sb.length() > 0) {
                sb.append(sep);
            }
            sb.append(obj);
        }
        return sb.toString();
    }

}
