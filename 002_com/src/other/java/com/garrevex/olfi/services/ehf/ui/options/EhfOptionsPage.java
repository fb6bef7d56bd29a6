/*
 * Provides the EHF options page and static accessors for EHF settings kept in the config property
 * store under the "ehf" group. The static fields cache the send permission and the recipient id:
 * getters load them from the store once, setters update the cache and the store, and buildView
 * overwrites both with fresh server answers. getViewComponents creates the user and password
 * fields and the "Bruk" button, then calls buildView. buildView asks the license server whether
 * the user is valid, which send subscription exists and which recipient id is registered, and then
 * adds the matching panels. Ordering dialogs and the "Bruk" button rebuild the view afterwards;
 * save only handles the test-environment flag.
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
import com.garrevex.olfi.services.ehf.GarrevexEHFUtil2;
import com.garrevex.olfi.services.ehf.ui.EHFReceiveInvoiceOrderingDialog;
import com.garrevex.olfi.services.ehf.ui.EHFSendInvoiceOrderingDialog;
import com.garrevex.olfi.services.ehf.ui.EhfRegistrationWizard;
import com.garrevex.olfi.services.ehf.ui.options.notification.EmailNotificationForRecipientDialog;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.services.ehf.Endpoint;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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

public class EhfOptionsPage implements GarrevexOptionsPage {

    /**
     * When reception is ordered, the organization's registered endpoint URL is compared with this
     * value, ignoring case. If they match, or if no endpoint is found, the ordering dialog opens.
     */
    public static String garrevexEndpointUrl = "https://ap.vendor.example/oxalis/as2";

    public static String NAME = "EHF";
    private final ZPanel wrapper = new ZPanel(new VerticalFlowLayout(0));
    private JTextField user;
    private JPasswordField password;
    private JButton validate;
    /**
     * The initial selection comes from the stored EHFTest flag when the page is constructed. save
     * later compares the current selection against the store to detect a change.
     */
    private JCheckBox ehfTest = new JCheckBox("Bruk ehf testmiljø", isEHFTest());
    private RememberingCheckBox checkForNewEHFCustomerCheckBox;
    private RememberingCheckBox usePortalEhfReceive;

    /**
     * These fields are static, so they are shared by every page instance and by the static
     * getters. Each "Loaded" flag tells its lazy getter whether the value still has to be read
     * from the store.
     */
    private static boolean canSendEHF = false;
    private static boolean canSendEhfLoaded = false;
    private static String ehfReceipientId = null;
    private static boolean ehfReceipientIdLoaded = false;
    private JButton ehfWizard = new JButton("EHF-Veiviser", GarrevexIcons.getIcon("images/16/ehf.png"));

    /**
     * Resetting the caches makes the next static read go back to the store instead of reusing
     * values from an earlier page instance.
     */
    public EhfOptionsPage() {
        canSendEhfLoaded = false;
        canSendEHF = false;
        ehfReceipientIdLoaded = false;
        ehfReceipientId = null;

        // The warning appears only when the box becomes selected. Clearing the box shows nothing
        // and changes nothing until save.
        ehfTest.addActionListener((ActionEvent e) -> {
            if (ehfTest.isSelected()) {
                MessageBox.createErrorMessageBox("EHF testmiljø", "EHF testmiljøet skal benyttes kun for test av mottak og sending.\n\nFaktura sent på dette miljøet vil ikke bli mottatt av andre!").showDialog();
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

    public static String getEHFPasswordHash() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "EHFPass", "ehf", null);
    }

    /**
     * Only the hash from LicenseUtil.hashString is passed on and stored, so this method never
     * writes the plain password.
     */
    public static void setEHFPassword(String password) {
        String hashString = LicenseUtil.hashString(password);
        setEHFPasswordHash(hashString);
    }

    /**
     * Takes a value that is already hashed. The "Bruk" button uses this method because the
     * password field holds the hash rather than the typed text.
     */
    public static void setEHFPasswordHash(String passwordHash) {
        if (Workbench.isDeveloperMode()) {
            System.out.println("hash: " + passwordHash);
        }

        ConfigManager.getPropertyStore().putValue(false, false, "EHFPass", passwordHash, "ehf");
    }

    /**
     * Both the in-memory cache and the store are updated, so isCanSendEHF returns the new value
     * whether or not it had loaded before.
     */
    public static void setCanSendEHF(boolean canSend) {
        canSendEHF = canSend;
        ConfigManager.getPropertyStore().putValue(false, false, "EHFSend", Boolean.toString(canSend), "ehf");
    }

    /**
     * An empty string is stored to mean "no recipient id". getEhfRecipientId turns that empty
     * value into null.
     */
    public static void setEHFRecipientId(String recipientId) {
        ehfReceipientId = recipientId;
        ConfigManager.getPropertyStore().putValue(false, false, "EHFRecipientId", recipientId, "ehf");
    }

    /**
     * The store is read only on the first call. Boolean.parseBoolean returns false for null and
     * for any text other than "true" (ignoring case), so a missing key means sending is not
     * allowed.
     */
    public static boolean isCanSendEHF() {
        if (!canSendEhfLoaded) {
            canSendEhfLoaded = true;
            canSendEHF = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "EHFSend", "ehf"));
        }
        return canSendEHF;
    }

    public static void setEHFUserValidatedBefore(boolean validated) {
        ConfigManager.getPropertyStore().putValue(false, false, "EHFUserValidatedBefore", Boolean.toString(validated), "ehf");
    }

    public static boolean isEHFUserValidatedBefore() {
        if (!canSendEhfLoaded) {
            canSendEhfLoaded = true;
            canSendEHF = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "EHFUserValidatedBefore", "ehf"));
        }
        return canSendEHF;
    }

    /**
     * Both a missing value and an empty value come back as null. For example, after
     * setEHFRecipientId("") this getter returns null.
     */
    public static String getEhfRecipientId() {
        if (!ehfReceipientIdLoaded) {
            ehfReceipientId = ConfigManager.getPropertyStore().getValue(false, false, "EHFRecipientId", "ehf");
            ehfReceipientIdLoaded = true;
        }
        return ehfReceipientId != null && !ehfReceipientId.isEmpty() ? ehfReceipientId : null;
    }

    public static void setCheckForNewEHFCustomers(boolean validated) {
        ConfigManager.getPropertyStore().putValue(false, false, "EHFCheckForNewCustomers", Boolean.toString(validated), "ehf");
    }

    /**
     * Builds a RememberingCheckBox with the same key and default as the page's checkbox and
     * returns its selection, so the result reflects what the user last ticked on the page.
     */
    public static boolean isCheckForNewEHFCustomers() {
        return new RememberingCheckBox("checkCustomersForEHF", true, false, false, false, "Automatisk finn nye ehf kunder").isSelected();
    }

    public static boolean isUsePortalEhfReceive() {
        return new RememberingCheckBox("usePortalEhfReceive", false, false, false, false, "Automatisk finn nye ehf kunder").isSelected();
    }

    /**
     * Non-digits are stripped before validation. For example, "987 654 321" becomes "987654321"
     * and is then checked. The method returns null when the number is missing, empty or invalid
     * after stripping.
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
     * A missing key parses as false, so the test environment is off unless it was saved as true.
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
     * Each call creates fresh fields. The password field is pre-filled with the stored hash, not
     * with a plain password. buildView(false, false) at the end forces a server validation of the
     * stored credentials.
     */
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        user = new JTextField(getEHFUser());
        password = new JPasswordField(getEHFPasswordHash());
        checkForNewEHFCustomerCheckBox = new RememberingCheckBox("checkCustomersForEHF", true, false, false, false, "Automatisk finn nye ehf kunder");
        usePortalEhfReceive = new RememberingCheckBox("usePortalEhfReceive", false, false, false, false, "Hent ehf via Portal");

        // The field holds the stored hash; a newly typed password is replaced by its hash when focus leaves
        password.addFocusListener(new FocusAdapter() {
            // Keeps the field content from the moment focus arrived, so leaving the field without
            // typing restores the stored hash.
            private String enterValue = null;

            @Override
            public void focusGained(FocusEvent e) {

                enterValue = password.getText();
                // Clearing the field on focus means anything the user types replaces the hash
                // completely instead of being appended to it.
                password.setText("");
                super.focusGained(e);
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (password.getText().isEmpty()) {
                    password.setText(enterValue);
                } else {
                    // A newly typed password is hashed as soon as focus leaves. For example,
                    // typing "abc" and tabbing away leaves hashString("abc") in the field, so
                    // validateUser and the server calls always receive a hash.
                    password.setText(LicenseUtil.hashString(password.getText()));

                }
                String email = user.getText();
            }
        });
        validate = new JButton(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Validation runs here, before rebuilding, so its result can be passed into
                // buildView. This lets buildView skip a second validity request to the server.
                boolean validateUser = validateUser(user.getText(), password.getText());
                buildView(true, validateUser);
                if (!validateUser) {
                    MessageBox.createErrorMessageBox("Feil bruker", "Ikke gyldig bruker / passord").showDialog();
                    UiUtils.startFocusIllustrationAnimation(user);
                    // On failure, the validated flag and the send permission are both cleared.
                    // That way, the offline fallback in validateUser cannot later report this user
                    // as valid.
                    setEHFUserValidatedBefore(false);
                    setCanSendEHF(false);
                } else {
                    setEHFUserValidatedBefore(true);
                }
                // The user and the hash are stored whatever the validation result was.
                setEHFUser(user.getText());
                setEHFPasswordHash(password.getText());

            }
        });

        // Pressing Enter in the user field moves focus on to the password field.
        UiUtils.enterNextFocus(user, password);
        UiUtils.selectAllText(user, password);

        buildView(false, false);

        // One view entry titled "EHFOpplysninger" is returned, and it wraps the panel that
        // buildView fills.
        return new Pair[]{new Pair("EHFOpplysninger", wrapper)};
    }

    @Override
    public void destroyViewComponents() {
        // Only the panel content is removed. The field objects stay until the next
        // getViewComponents call replaces them.
        wrapper.removeAll();
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }

    @Override
    public SaveResult save() throws SaveException {

        // The store write, the reset of the access point URL and the RELOG result happen only when
        // the test flag changed. Otherwise nothing is written here, because the credentials are
        // saved by the "Bruk" button.
        if (isEHFTest() != ehfTest.isSelected()) {
            setEHFTest(ehfTest.isSelected());
            GarrevexEHFUtil2.setAPUrl();
            return SaveResult.RELOG;
        }
        return SaveResult.OK_PORTAL_RESYNC_COMPANY;
    }

    /**
     * Rebuilds the panel from scratch. validateUser runs only when userChecked is false,
     * getReceiveAddress runs on every build, and getSendSubscription runs only for a valid user.
     * Any of these may show dialogs or retry prompts while the panel is being built.
     */
    private void buildView(boolean userChecked, boolean userValidated) {
        wrapper.removeAll();
        wrapper.setLayout(new VerticalFlowLayout(0));
        UsernameAndPassword usernameAndPassword = new UsernameAndPassword();
        // Placeholders in the UsernameAndPassword panel are swapped, by matching field names, for
        // this page's own fields. The same user, password and validate instances are therefore
        // reused on every rebuild.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(usernameAndPassword, this);
        wrapper.add(usernameAndPassword);

        // When userChecked is true, the caller's result is trusted. For example,
        // showOrderShipmentDialog passes (true, true), so no validity request is made.
        boolean validUser = userChecked ? userValidated : validateUser(user.getText(), password.getText());

        // The receive address is fetched even for an invalid user. The call may prompt for an
        // organization number and stores whatever recipient id it gets.
        final String receiveAddresss = getReceiveAddress();
        boolean canReceive = receiveAddresss != null;
        String sendType = validUser ? getSendSubscription() : null;
        // Marks both caches as loaded with the fresh answers, so the static getters return these
        // values instead of reading the store. The recipient id cache may be set to null here.
        canSendEhfLoaded = true;
        ehfReceipientIdLoaded = true;

        ehfReceipientId = receiveAddresss;

        // For an invalid user, only the credentials panel and the wizard button are shown.
        if (validUser) {

            // A non-null sendType means a send subscription exists. Its text from the server is
            // shown as a label in the shipment panel.
            if (sendType != null) {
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

            if (canReceive) {

                ReceivingLicenseAndEnabled receivingLicenseAndEnabled = new ReceivingLicenseAndEnabled();

                // The recipient id is shown read-only. The notification button passes it on with
                // the current user, the password hash and the endpoint looked up for it.
                final JTextField jTextField = new JTextField(receiveAddresss);
                jTextField.setEditable(false);
                JButton emailNotification = new JButton(new AbstractAction("EPost varsel", GarrevexIcons.getIcon("images/16/mail.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            EHFUtilClient ehfUtilClient = new EHFUtilClient();
                            final Endpoint endpoint = ehfUtilClient.getEndpointByDeltagerid(receiveAddresss);
                            new EmailNotificationForRecipientDialog(receiveAddresss, user.getText(), password.getText(), endpoint).showDialogInCenter();

                        } catch (IOException ex) {
                            ex.printStackTrace();
                            MessageBox.createErrorMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under kommunikasjon", ex, false).showDialog();
                        }
                    }
                });

                GroupUtil.replaceComponent(receivingLicenseAndEnabled, "recipientId", jTextField);
                GroupUtil.replaceComponent(receivingLicenseAndEnabled, "emailNotification", emailNotification);
                wrapper.add(receivingLicenseAndEnabled);
            } else {

                ReceivingNoLicense receivingNoLicense = new ReceivingNoLicense();

                final JButton orderReception = new JButton(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Reception can be ordered only while canSendEHF, as set by this build, is
                        // true. Otherwise an error explains that reception needs sending.
                        if (canSendEHF) {
                            EHFUtilClient ehfUtilClient = new EHFUtilClient();
                            try {
                                // The lookup id is the organization number with a fixed prefix,
                                // and the same id is printed to the console.
                                final String ehfRecipientId = "9908:" + getOrganizationNumber();
                                System.out.println("receiveAddresss: " + ehfRecipientId);
                                final Endpoint endpoint = ehfUtilClient.getEndpointByDeltagerid(ehfRecipientId);
                                // No registered endpoint, or one whose URL equals
                                // garrevexEndpointUrl, means the organization can be registered
                                // here, so the ordering dialog opens.
                                if (endpoint == null || endpoint.getUrl().equalsIgnoreCase(garrevexEndpointUrl)) {
                                    System.out.println("Har Acmesoft som AP---> kjører dialog...");
                                    showOrderReceptionDialog();
                                } else if (endpoint != null && !endpoint.getUrl().equalsIgnoreCase(garrevexEndpointUrl)) {
                                    // Registered at another access point: show how to leave it first
                                    final String endpoinAsMailText = getEndpoinAsMailText(endpoint);
                                    StandardDialog dialog = new StandardDialog("EHF aksesspunkt sjekk", null, GarrevexIcons.getIcon("images/16/ehf.png"));
                                    dialog.addDefaultAbortButton();
                                    dialog.setView(new JTextArea(endpoinAsMailText));
                                    dialog.addHelpButton(new AbstractAction("Mail", GarrevexIcons.getIcon("images/16/mail.png")) {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            try {
                                                // Builds a mailto URI from the endpoint's email, a
                                                // subject naming the endpoint and the explanation
                                                // text, with subject and body URL-encoded.
                                                // Desktop.browse hands the URI to the system's
                                                // default handler.
                                                List<String> mailList = Arrays.asList(endpoint.getEmail());
                                                String uriStr = String.format("mailto:%s?subject=%s&body=%s", join(",", mailList), urlEncode("Ønsker å melde meg ut av Aksesspunkt: " + endpoint.getName()), urlEncode(endpoinAsMailText));
                                                Desktop.getDesktop().browse(new URI(uriStr));
                                            } catch (Exception exx) {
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

            wrapper.add(checkForNewEHFCustomerCheckBox);
            wrapper.add(usePortalEhfReceive);
            wrapper.add(ehfTest);

        }
        // The button is reused across rebuilds, so register its listener only once
        if (ehfWizard.getActionListeners().length == 0) {
            ehfWizard.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Creating the wizard is the whole action; the object is not kept.
                    EhfRegistrationWizard ehfRegistrationWizard = new EhfRegistrationWizard();
                }
            });
        }
        wrapper.add(ehfWizard);

        // updateUI refreshes the panel after its components were replaced.
        wrapper.updateUI();
    }

    /**
     * Empty or null credentials return false without any network call. Otherwise the server's
     * yes/no reply decides. A server fault shows its message and returns false. A network error
     * asks whether to retry, and each yes calls this method again. On no, and only if the
     * credentials equal the stored user and hash, the stored "validated before" flag is returned;
     * in every other case the result is false.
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
            boolean showQuestionMessageBox = QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under sjekking av bruker og passord.\n\nFeilen var: " + ex.toString() + "\n\nPrøv igjen?");
            if (showQuestionMessageBox) {
                return validateUser(email, pass);
            } else if (email.equals(getEHFUser()) && pass.equals(getEHFPasswordHash())) {
                return isEHFUserValidatedBefore();
            }
        }
        return false;
    }

    /**
     * Gets the organization number from the company record, or by prompting when it is missing or
     * invalid. A positive server reply carries the recipient id as additional information, which
     * is stored and returned. A negative reply or a server fault stores an empty id and returns
     * null.
     */
    private String getReceiveAddress() {
        String orgnr = getOrganizationNumber();
        if (orgnr == null) {
            MessageBox.createErrorMessageBox("Mangler orgnr", "Klienten din har ikke satt opp organisasjonsnummer eller orgnr er ugyldig. Gyldig orgnr er påkrevd for EHF").showDialog();
            orgnr = inputOrganizationNumber(orgnr);
        }
        if (orgnr != null && OrganizationNumberInputVerifier.isValid(false, orgnr)) {
            try {
                YesNoResponseObject recipientIdForEHF = EHFLicenseHTTPClient.getRecipientIdForEHF(LicenseManager.licenseServer, user.getText(), password.getText(), orgnr);
                if (!recipientIdForEHF.isReply()) {
                    EhfOptionsPage.setEHFRecipientId("");
                    return null;
                } else {
                    String additionalInformation = recipientIdForEHF.getAdditionalInformation();
                    setEHFRecipientId(additionalInformation);
                    return additionalInformation;
                }

            } catch (ExpectedFaultException ex) {
                MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
                setEHFRecipientId("");
                return null;
            } catch (IOException ex) {
                ex.printStackTrace();
                boolean showQuestionMessageBox = QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under sjekking av bruker og passord.\n\nFeilen var: " + ex.toString() + "\n\nPrøv igjen?");
                // Each yes to the retry question repeats the whole lookup, including the
                // organization number check.
                if (showQuestionMessageBox) {
                    return getReceiveAddress();
                }
                // The cache was just set to an empty value, so getEhfRecipientId returns null
                // here.
                EhfOptionsPage.setEHFRecipientId("");
                return getEhfRecipientId();
            }
        }
        return null;
    }

    /**
     * Follows the same pattern as getReceiveAddress, but asks for the send subscription. A
     * positive reply allows sending and returns the subscription text. A negative reply or a fault
     * disallows sending and returns null.
     */
    private String getSendSubscription() {
        String orgnr = getOrganizationNumber();
        if (orgnr == null) {
            MessageBox.createErrorMessageBox("Mangler orgnr", "Klienten din har ikke satt opp organisasjonsnummer eller orgnr er ugyldig. Gyldig orgnr er påkrevd for EHF").showDialog();
            // A missing organization number also clears the stored recipient id before the prompt.
            setEHFRecipientId("");
            orgnr = inputOrganizationNumber(orgnr);
        }
        if (orgnr != null && OrganizationNumberInputVerifier.isValid(false, orgnr)) {
            try {
                YesNoResponseObject ehfShipmentSubscription = EHFLicenseHTTPClient.getEHFShipmentSubscription(LicenseManager.licenseServer, user.getText(), password.getText(), orgnr);
                if (!ehfShipmentSubscription.isReply()) {
                    EhfOptionsPage.setCanSendEHF(false);
                    return null;
                } else {
                    String additionalInformation = ehfShipmentSubscription.getAdditionalInformation();
                    EhfOptionsPage.setCanSendEHF(true);
                    return additionalInformation;
                }

            } catch (ExpectedFaultException ex) {
                MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
                EhfOptionsPage.setCanSendEHF(false);
                return null;
            } catch (IOException ex) {
                boolean showQuestionMessageBox = QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under sjekking av bruker og passord.\n\nFeilen var: " + ex.toString() + "\n\nPrøv igjen?");
                if (showQuestionMessageBox) {
                    return getSendSubscription();
                }
                // If the network fails and the retry is declined, an earlier send permission still
                // counts: "Ukjent" is returned so the page keeps showing a send licence.
                if (isCanSendEHF()) {
                    return "Ukjent";
                }
            }
        }
        return null;
    }

    /**
     * Only dialog result 3 leads to reading the field; any other result returns null. The entry is
     * reduced to digits and validated. A valid number is written into the company record and saved
     * through DBService before being returned. An invalid number shows an error and reopens the
     * prompt with the text as typed.
     */
    private String inputOrganizationNumber(String initalValue) {
        InputDialog createInputBox = InputBox.createInputBox("Skriv inn organisasjonsnummer");
        final JTextField jTextField = new JTextField(initalValue);
        InputVerifier organizationNumberInputVerifier = TextComponentInputVerifierFactory.getInstance().getOrganizationNumberInputVerifier(false, false);
        UiUtils.enterNextFocus(jTextField);
        UiUtils.selectAllText(jTextField);

        jTextField.setInputVerifier(organizationNumberInputVerifier);

        createInputBox.addInputField("", jTextField);
        int showDialog = createInputBox.showDialog();
        if (showDialog == 3) {
            String orgnr = jTextField.getText().replaceAll("[^0-9]", "");
            if (OrganizationNumberInputVerifier.isValid(false, orgnr)) {
                Workbench.getFirma().setOrgnr(orgnr);
                new DBService<>(firmaObject.class).lagre(Workbench.getFirma());
                return orgnr;
            } else {
                MessageBox.createErrorMessageBox("Ugyldig orgnr", "'" + orgnr + "' er ikke et gyldig orgnummer.").showDialog();
                return inputOrganizationNumber(jTextField.getText());
            }
        }
        return null;
    }

    /**
     * Each outcome of the ordering dialog, including a network or user error, is followed by a
     * rebuild that treats the user as validated. The rebuild queries the subscription and the
     * recipient id again.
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
     * The rebuild after the dialog shows a reception licence if the order was registered.
     */
    private void showOrderReceptionDialog() {
        EHFReceiveInvoiceOrderingDialog ehfReceiveInvoiceOrderingDialog = new EHFReceiveInvoiceOrderingDialog();
        ehfReceiveInvoiceOrderingDialog.showDialogInCenter();
        buildView(true, true);
    }

    /**
     * Returns a fixed block: a header and divider, then the endpoint's name, description, email,
     * phone and URL, each on its own line, and a closing divider.
     */
    public static String getEndpoinAsText(final Endpoint endpoint) {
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
     * Builds a mail body that names the company and its organization number, says the company is
     * registered at the other endpoint and must leave it first, and ends with the getEndpoinAsText
     * block.
     */
    public static String getEndpoinAsMailText(final Endpoint e) {
        StringBuilder sb = new StringBuilder();
        final firmaObject firma = Workbench.getFirma();
        sb.append("Hei!\n");
        sb.append("\n");
        sb.append("Vi fikk feil ved registrering av  " + firma.getNavn() + "<" + firma.getOrgnr() + "> mot aksesspunktet til Acmesoft.\n");
        sb.append("Firma er allerede registrert i aksesspunktet til " + e.getName() + ".\n");
        sb.append("\n");
        sb.append("Firma må først melde seg ut av " + e.getName() + " sitt aksesspunkt før det kan meldes inn i Acmesoft sitt aksesspunkt.\n");
        sb.append("\n");
        sb.append("Ta kontakt med ditt aksesspunkt og be dem melde ut firma. Se detaljer i under\n");
        sb.append("Når det er gjort kan du melde " + firma.getNavn() + "<" + firma.getOrgnr() + "> inn i Acmesoft sitt aksesspunkt.\n\n");
        sb.append(getEndpoinAsText(e));
        return sb.toString();
    }

    /**
     * URLEncoder encodes spaces as "+", which is then replaced by "%20" for use in the mailto URI.
     * For example, "a b" becomes "a+b" and then "a%20b". A literal plus is already encoded as
     * "%2B", so the replacement does not touch it. Java requires UTF-8 support, so the catch is
     * not expected to run.
     */
    public final static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The separator is added only between items. An empty iterable gives "". For example, ["a",
     * "b"] joined with "," gives "a,b".
     */
    public static final String join(String sep, final Iterable<?> objs) {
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
