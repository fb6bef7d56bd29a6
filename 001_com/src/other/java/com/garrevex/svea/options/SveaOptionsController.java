/*
 * Provides a client options page for a remote debt-collection account, plus static accessors that
 * read and write its settings in one shared property group. getViewComponents builds fresh Swing
 * editors seeded from the stored values, and replaceComponents puts them into the view by name.
 * save writes each editor back and rebuilds the shared static client. getSveaClient hands that
 * client to any caller and rebuilds it when it is missing, when its check against stored settings
 * fails, or when a status probe fails. One button emails an access order from a dialog form; the
 * other saves, then checks the connection by fetching the user's name and the number of open
 * cases.
 */
package com.garrevex.svea.options;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.jData;
import com.garrevex.emailer.EmailMessage;
import com.garrevex.emailer.SendMailFromGarrevexClient;
import com.garrevex.emailer.SendReply;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.extended.IntegerField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.SveaClient;
import com.garrevex.svea.SveaMessageUtil;
import com.garrevex.svea.api.CasesApi;
import com.garrevex.svea.api.StatusesApi;
import com.garrevex.svea.api.UserApi;
import com.garrevex.svea.model.CaseByStatusModel;
import com.garrevex.svea.model.GetNameFromUsernameResponse;
import com.garrevex.svea.ui.SveaOrderForm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The editor fields are only usable between getViewComponents and destroyViewComponents; the
 * static accessors work at any time because they go straight to the property store.
 */
public class SveaOptionsController implements GarrevexOptionsPage {

    /**
     * Returned by getName and reused in the tooltip text.
     */
    public static final String NAME = "Svea";
    /**
     * Group key passed as the last argument to every property-store read and write below, so all
     * settings of this page live together.
     */
    public static final String SVEA_PROPERTIES = "SVEA_PROPERTIES";
    /**
     * Chosen instead of url whenever the test flag applies: the checkbox in save, and the stored
     * flag in getSveaClient and the order email.
     */
    private static String testUrl = "https://services-test.sveafinans.no/debtcollection";
    private static String url = "https://services.sveafinans.no/debtcollection";
    /**
     * Recreated on every getViewComponents call; null until the first call, and customerNumber and
     * password become null again after destroyViewComponents.
     */
    private JTextField kidLength, customerNumber, username, password;

    private SveaOptionsView view;
    private JCheckBox useAutoPost;
    private JCheckBox sveaTest;
    private JCheckBox groupPosts;
    String[] type = {"Purring", "Inkasso"};

    /**
     * Built once per controller from the two fixed options. Because the combo is not editable,
     * setSelectedItem ignores a stored value that is not in the list and keeps the current
     * selection.
     */
    private JComboBox purreInkasso = new JComboBox(type);

    /**
     * Account pickers are filtered by RESULTATBALANSE = 1 for capital and = 2 for the other two,
     * and are enabled only while the autopost box is ticked.
     */
    private IdNameJDataComboTable capitalRemittanceAccount;
    private IdNameJDataComboTable interestRemittanceAccount;
    private IdNameJDataComboTable judicialRemittanceAccount;

    /**
     * Order button; replaceComponents and save hide it once isSvea reports stored credentials of
     * sufficient length.
     */
    private JButton orderSveaButton = new JButton(new AbstractAction("Bestill Svea tilgang", GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            final SveaOrderForm sveaOrderForm = new SveaOrderForm(view);
            StandardDialog d = new StandardDialog();

            d.setView(sveaOrderForm);
            d.addDefaultAbortButton();

            d.addAffirmativeButton(new AbstractAction("Bestill", GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Sending requires the terms box to be ticked; otherwise an error box is shown
                    // and the order dialog stays open for correction.
                    if (sveaOrderForm.approveTerms.isSelected()) {
                        System.out.println(sveaOrderForm.contactName.getText());
                        String to = "hamar@sveafinans.no";
                        String cc = sveaOrderForm.contactEmail.getText();
                        // In developer mode, or when the stored test flag is set, the order goes
                        // only to the contact address typed into the form.
                        if (Workbench.isDeveloperMode() || isUseSveaTest()) {
                            to = cc;
                        }
                        String bcc = "support@vendor.example";
                        String subject = "Bestilling av Svea tjenester vi Garrevex ERP";

                        // The server named in the mail follows the stored test flag, not any
                        // unsaved state of the checkbox on the page.
                        String serverurl = url;
                        if (isUseSveaTest()) {
                            serverurl = testUrl;
                        }

                        // The account shown in the mail comes from the form's selected item, cast
                        // to bankkontoObject.
                        bankkontoObject konto = (bankkontoObject) sveaOrderForm.kontoNummer.getSelectedItem();
                        String message = "<html><body>"
                                + "<h1>Bestilling av Svea tjenester via Garrevex ERP</h1>"
                                + "<table>"
                                + "<tr><th colspan=2>Firmaopplysninger</th></tr>"
                                + "<tr><td>Firmanavn</td><td>" + sveaOrderForm.firmaNavn.getText() + "</td></tr>"
                                + "<tr><td>Orgnr</td><td>" + sveaOrderForm.orgNummer.getText() + "</td></tr>"
                                + "<tr><td>Kontonr</td><td>" + konto.getBankkontonr() + "</td></tr>"
                                + "<tr><td>Mvapliktig</td><td>" + sveaOrderForm.mvaPliktig.isSelected() + "</td></tr>"
                                + "<tr><th colspan=2>Kontaktinfo</th></tr>"
                                + "<tr><td>Kontaktnavn</td><td>" + sveaOrderForm.contactName.getText() + "</td></tr>"
                                + "<tr><td>Kontaktepost</td><td>" + sveaOrderForm.contactEmail.getText() + "</td></tr>"
                                + "<tr><td>Kontaktmobil</td><td>" + sveaOrderForm.contactPhone.getText() + "</td></tr>"
                                + "<tr><th colspan=2>Link til avtale</th></tr>"
                                + "<tr><td>Url</td><td><a href='" + "https://support.vendor.example/avtalevilkar-Svea.pdf" + "'>" + "https://support.vendor.example/avtalevilkar-Svea.pdf" + "</a></td></tr>"
                                + "<tr><th colspan=2>Svea server</th></tr>"
                                + "<tr><td>Svea server</td><td>" + serverurl + "</td></tr>"
                                + "</table>"
                                + "</body></html>";

                        // This plain-text version, with CRLF line breaks, is the body actually set
                        // on the message.
                        String plainmessage = "Bestilling av Svea tjenester via Garrevex ERP\r\n\r\n\r\n\r\n"
                                + "------------------Firmaopplysninger------------------"
                                + "\r\n"
                                + "\r\nFirmanavn: " + sveaOrderForm.firmaNavn.getText()
                                + "\r\n"
                                + "\r\nOrgnr: " + sveaOrderForm.orgNummer.getText()
                                + "\r\n"
                                + "\r\nKontonr: " + konto.getBankkontonr()
                                + "\r\n"
                                + "\r\nMvapliktig: " + sveaOrderForm.mvaPliktig.isSelected()
                                + "\r\n"
                                + "\r\n"
                                + "\r\n"
                                + "\r\n"
                                + "------------------Kontaktinfo------------------"
                                + "\r\n"
                                + "\r\nKontaktnavn: " + sveaOrderForm.contactName.getText()
                                + "\r\n"
                                + "\r\nKontaktepost: " + sveaOrderForm.contactEmail.getText()
                                + "\r\n"
                                + "\r\nKontaktmobil: " + sveaOrderForm.contactPhone.getText()
                                + "\r\n"
                                + "\r\nLink til avtale: " + "https://support.vendor.example/avtalevilkar-Svea.pdf"
                                + "\r\n"
                                + "\r\nSvea server :" + serverurl;
                        try {
                            final EmailMessage emailMessage = new EmailMessage();
                            emailMessage.setBody(plainmessage);
                            emailMessage.setSenderName(sveaOrderForm.contactName.getText() + "");
                            // Replies are directed to the same address used as the blind copy.
                            emailMessage.setReplyTo(bcc);
                            // Each address list holds exactly one entry.
                            String[] toList = new String[]{to};
                            String[] ccList = new String[]{cc};
                            String[] bccList = new String[]{bcc};

                            emailMessage.setToAddress(toList);
                            emailMessage.setBccAddress(bccList);
                            emailMessage.setSubject(subject);
                            // Logging sits in its own try so a failure while printing the message
                            // fields cannot stop the send.
                            try {
                                System.out.println("sender to: " + Arrays.toString(emailMessage.getToAddress()));
                                System.out.println("sender cc: " + Arrays.toString(emailMessage.getCcAddress()));
                                System.out.println("sender bcc: " + Arrays.toString(emailMessage.getBccAddress()));
                                System.out.println("subject: " + emailMessage.getSubject());
                                System.out.println("message: " + emailMessage.getBody());
                            } catch (Exception eee) {
                                eee.printStackTrace();
                            }
                            // On success the order button is disabled so the same page cannot send
                            // a second order; on failure the reply's message is shown.
                            final SendReply sendMail = SendMailFromGarrevexClient.sendMail(emailMessage);
                            if (sendMail.isSuccess()) {
                                orderSveaButton.setEnabled(false);
                                MessageBox.showMessageBox("Bestilling sendt", "Du vil få  brukeropplysninger fra Svea.");
                            } else {
                                MessageBox.createErrorMessageBox("Feil ved sending av bestilling", sendMail.getMessage()).showDialog();
                            }

                            // The dialog closes after a send that returned a reply, whatever its
                            // outcome; if an exception is thrown it stays open so the user can
                            // retry.
                            d.dispose();

                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox("Feil ved sending av bestilling", "Noe gikk galt", ex).showDialog();
                        }
                    } else {
                        MessageBox.createErrorMessageBox("Godkjenn avtale", "Du må godkjenne at du har lest avtalen").showDialog();
                    }
                }
            });
            d.showDialogInCenter();
        }
    });

    /**
     * Connection test: runs save first, so the client is rebuilt from what is on screen rather
     * than from older stored values.
     */
    private JButton testButton = new JButton(new AbstractAction("Test kobling", GarrevexIcons.getIcon("images/16/gears.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                save();
                System.out.println("Prøver å hente navnet til brukeren hos Svea");
                // getSveaClient throws ApiException when isSvea fails; the catch below turns that
                // into an error dialog.
                final UserApi userApi = new UserApi(getSveaClient().getApiClient());
                final CasesApi cases = new CasesApi(getSveaClient().getApiClient());
                // The token comes from the static client, which the getSveaClient calls above have
                // just set or checked.
                final GetNameFromUsernameResponse apiUserNameByUserNameGet = userApi.getNameFromUserName(username.getText(), client.getToken());
                System.out.println("getInfoMessage : " + apiUserNameByUserNameGet.getInfoMessage());
                System.out.println("getName : " + apiUserNameByUserNameGet.getName());
                int saker = 0;
                // A null or empty result leaves the case count at 0.
                List<CaseByStatusModel> open = SveaMessageUtil.getOpenCases(cases, client);
                if (open != null && !open.isEmpty()) {
                    saker = open.size();
                }
                String title = "Tilkobling til Svea med brukernavn :" + username.getText();
                String details = "Tilkobling til Svea er ok.\nDitt registrerte navn hos Svea er: " + apiUserNameByUserNameGet.getName();
                // The customer id shown is read from SveaClient's static state, not from this
                // page's field.
                MessageBox.createDetailsMessageBox(title, details, "Svea kundeid: " + SveaClient.getSveaCustomerId() + " . Ant. saker:  " + saker).showDialog();

            } catch (Exception ex) {
                ex.printStackTrace();
                // The last argument is AbstractAction's own enabled flag.
                ErrorDialogHelper.showErrorMessageBox("Svea error", "Feil ved testkobling mot Svea. Sjekk brukerinstillingene du har fått på mail.", ex, enabled);
            }
        }
    });

    /**
     * All editor setup is deferred to getViewComponents.
     */
    public SveaOptionsController() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for " + getName();
    }
    /**
     * Shared by every instance and every static caller. save and getSveaClient assign it and
     * destroyViewComponents clears it, which forces the next getSveaClient call to build a new
     * one.
     */
    public static SveaClient client;

    /**
     * Every call discards any earlier view and editors and builds new ones seeded from the store.
     * It returns one tab titled with the page's section name.
     */
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        view = new SveaOptionsView();
        customerNumber = new JTextField(getCustomerNumber());
        username = new JTextField(getUsername());
        password = new JTextField(getPassword());
        // Seeded with the stored KID length, which defaults to 25.
        kidLength = new IntegerField(getKidLength());
        purreInkasso.setSelectedItem(getPurreInkasso());
        useAutoPost = new JCheckBox("Bruk autopostering", isUseAutoPost());
        sveaTest = new JCheckBox("Svea testmiljø", isUseSveaTest());
        groupPosts = new JCheckBox("", isGroupPosts());

        capitalRemittanceAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "RESULTATBALANSE = 1", true, GarrevexIcons.getIcon("images/16/book_blue.png"), getCapitalRemittanceAccount(), true);
        interestRemittanceAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "RESULTATBALANSE = 2", true, GarrevexIcons.getIcon("images/16/book_blue.png"), getInterestRemittanceAccount(), true);
        judicialRemittanceAccount = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", "RESULTATBALANSE = 2", true, GarrevexIcons.getIcon("images/16/book_blue.png"), getJudicialRemittanceAccount(), true);
        System.out.println("henter opp: " + getJudicialRemittanceAccount());
        System.out.println(getJudicialRemittanceAccount());
        // Ticking or unticking autopost enables or disables the three account pickers.
        UiUtils.addEnableOnSelect(useAutoPost, new JComponent[]{capitalRemittanceAccount, interestRemittanceAccount, judicialRemittanceAccount});

        // The Enter-key focus chain skips username, kidLength and the test checkbox.
        UiUtils.enterNextFocus(new Component[]{customerNumber, password, capitalRemittanceAccount, interestRemittanceAccount, judicialRemittanceAccount, useAutoPost, purreInkasso, groupPosts});
        // Must run after every editor above exists, because it inserts them into the view by name.
        replaceComponents();
        // A raw Pair array is created, so the generic return type is satisfied only unchecked.
        return new Pair[]{new Pair<>("Sveaoppsett", view)};
    }

    @Override
    public void destroyViewComponents() {
        // username and kidLength are left set; save's null guard still stops because
        // customerNumber and password are cleared here.
        view = null;
        customerNumber = null;
        password = null;
        useAutoPost = null;
        sveaTest = null;
        groupPosts = null;
        capitalRemittanceAccount = null;
        interestRemittanceAccount = null;
        judicialRemittanceAccount = null;
        client = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ACCOUNTING;
    }

    @Override
    public SaveResult save() throws SaveException {

        if (customerNumber != null && password != null && username != null) {
            final jData jdata = new jData();
            try {
                setCustomerNumber(customerNumber.getText());
                setUsername(username.getText());
                setPassword(password.getText());
                // Any text that does not parse as an int, including empty text, stores the
                // default: "abc" gives 25 and "18" gives 18.
                int tmpKidLength = 25;
                try {
                    tmpKidLength = Integer.parseInt(kidLength.getText());
                } catch (Exception e) {
                }
                setKidLength(tmpKidLength);
                // NotFoundException means no account was picked; an empty string is then stored,
                // which is also what the getter returns when nothing is stored.
                try {
                    setCapitalRemittanceAccount(capitalRemittanceAccount.getSelectedId());
                } catch (NotFoundException ex) {
                    setCapitalRemittanceAccount("");
                }
                try {
                    setInterestRemittanceAccount(interestRemittanceAccount.getSelectedId());
                } catch (NotFoundException ex) {
                    setInterestRemittanceAccount("");
                }
                try {
                    setJudicialRemittanceAccount(judicialRemittanceAccount.getSelectedId());
                    System.out.println("saver: " + judicialRemittanceAccount.getSelectedId());
                } catch (NotFoundException ex) {
                    setJudicialRemittanceAccount("");
                }
                setUseAutoPost(useAutoPost.isSelected());
                setUseSveaTest(sveaTest.isSelected());
                setGroupPosts(groupPosts.isSelected());
                // The combo always has a selection because a non-editable JComboBox built from
                // items selects the first one.
                final String p = purreInkasso.getSelectedItem().toString();
                System.out.println("lagre purreinkasso : " + p);
                setPurreInkasso(p);

            } finally {
                jdata.close();
            }

            // re - setup svea client.
            try {
                // The client is rebuilt from the checkbox and the field texts, with the customer
                // number re-read from the store just written. A non-numeric number such as "12a"
                // fails in parseInt before assignment, so the previous client stays in place and
                // only a message is logged.
                if (sveaTest.isSelected()) {
                    client = new SveaClient(testUrl, username.getText(), password.getText(), Integer.parseInt(getCustomerNumber()));
                } else {
                    client = new SveaClient(url, username.getText(), password.getText(), Integer.parseInt(getCustomerNumber()));
                }
                System.out.println("Saver og har laget ny svea client");
                // Visibility is refreshed because the newly saved credentials may now pass or fail
                // the isSvea length check.
                orderSveaButton.setVisible(!isSvea());
            } catch (Exception ex) {
                ex.printStackTrace();
                System.err.println("Unable to create Sveaclient....");
            }
        }
        return SaveResult.OK;
    }

    /**
     * Swaps the named placeholders in the view for the live editors. Order-button visibility is
     * set before the button is inserted.
     */
    private void replaceComponents() {

        GroupUtil.replaceComponent(view, "customerNumber", customerNumber);
        GroupUtil.replaceComponent(view, "username", username);
        GroupUtil.replaceComponent(view, "password", password);
        GroupUtil.replaceComponent(view, "kidLength", kidLength);
        if (Workbench.isDeveloperMode()) {
        }
        GroupUtil.replaceComponent(view, "sveaTest", sveaTest);
        GroupUtil.replaceComponent(view, "groupPosts", groupPosts);
        orderSveaButton.setVisible(!isSvea());
        GroupUtil.replaceComponent(view, "testButton", testButton);
        GroupUtil.replaceComponent(view, "orderSveaButton", orderSveaButton);

        GroupUtil.replaceComponent(view, "purreInkasso", purreInkasso);

    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    /**
     * Every accessor below uses the same two false flags and the SVEA_PROPERTIES group, so any
     * value written here is read back by its matching getter.
     */
    public static void setCapitalRemittanceAccount(String selectedId) {
        ConfigManager.getPropertyStore().putValue(false, false, "capitalRemittanceAccount", selectedId, SVEA_PROPERTIES);
    }

    public static void setInterestRemittanceAccount(String selectedId) {
        ConfigManager.getPropertyStore().putValue(false, false, "interestRemittanceAccount", selectedId, SVEA_PROPERTIES);
    }

    public static void setJudicialRemittanceAccount(String selectedId) {
        ConfigManager.getPropertyStore().putValue(false, false, "judicialRemittanceAccount", selectedId, SVEA_PROPERTIES);
    }

    /**
     * Account getters return "" when nothing is stored, the same value save writes when no account
     * is picked.
     */
    public static String getCapitalRemittanceAccount() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "capitalRemittanceAccount", SVEA_PROPERTIES, "");
    }

    public static String getInterestRemittanceAccount() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "interestRemittanceAccount", SVEA_PROPERTIES, "");
    }

    public static String getJudicialRemittanceAccount() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "judicialRemittanceAccount", SVEA_PROPERTIES, "");
    }

    /**
     * An absent flag reads as "", and Boolean.parseBoolean("") is false, so autopost defaults to
     * off. The same holds for the test and grouping flags.
     */
    public static boolean isUseAutoPost() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "useAutoPost", SVEA_PROPERTIES, ""));
    }

    public static void setUseAutoPost(boolean useAutoPost) {
        ConfigManager.getPropertyStore().putValue(false, false, "useAutoPost", Boolean.toString(useAutoPost), SVEA_PROPERTIES);
    }

    public static String getCustomerNumber() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "customerNumber", SVEA_PROPERTIES, "");
    }

    public static void setCustomerNumber(String customerNumber) {
        ConfigManager.getPropertyStore().putValue(false, false, "customerNumber", customerNumber, SVEA_PROPERTIES);
    }

    /**
     * Private reader; the password is stored and returned exactly as typed.
     */
    private static String getPassword() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "password", SVEA_PROPERTIES, "");
    }

    public static void setPassword(String password) {
        ConfigManager.getPropertyStore().putValue(false, false, "password", password, SVEA_PROPERTIES);
    }

    public static String getUsername() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "username", SVEA_PROPERTIES, "");
    }

    public static void setUsername(String username) {
        ConfigManager.getPropertyStore().putValue(false, false, "username", username, SVEA_PROPERTIES);
    }

    /**
     * Defaults to 25, matching the fallback save uses for unparseable input.
     */
    public static int getKidLength() {
        return ConfigManager.getPropertyStore().getInt(false, false, "kidLength", SVEA_PROPERTIES, 25);
    }

    public static void setKidLength(int kidLength) {
        ConfigManager.getPropertyStore().putInt(false, false, "kidLength", kidLength, SVEA_PROPERTIES);
    }

    /**
     * Defaults to "Purring", the first combo option.
     */
    public static String getPurreInkasso() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "purreInkasso", SVEA_PROPERTIES, "Purring");
    }

    public static void setPurreInkasso(String purreInkasso) {
        ConfigManager.getPropertyStore().putValue(false, false, "purreInkasso", purreInkasso, SVEA_PROPERTIES);
    }

    /**
     * Returns the shared client after up to three steps: discard it if its check against stored
     * settings fails, build one if none is left, otherwise probe it and rebuild on failure.
     * Timeouts are then set on whichever client is returned.
     */
    public static SveaClient getSveaClient() throws ApiException {
        if (isSvea()) {
            try {
                // The existing client is discarded only when username, password and customer id
                // all differ from the stored values. Any exception during the check, for example a
                // non-numeric stored customer number, also discards it.
                if (client != null && !client.getUsername().equals(getUsername()) && !client.getPassword().equals(getPassword()) && SveaClient.getSveaCustomerId() != Integer.parseInt(SveaOptionsController.getCustomerNumber())) {
                    System.err.println("CONFIG --> CLIENT\n-----------------");
                    System.err.println(getUsername() + " --> " + client.getUsername());
                    System.err.println(getCustomerNumber() + " --> " + SveaClient.getSveaCustomerId());
                    System.err.println("Sveaclient is active but not matching credidentials.. Resetting client");
                    client = null;

                }
            } catch (Exception e) {
                e.printStackTrace();
                client = null;
            }

            // When the stored customer number is not numeric, parseInt here throws
            // NumberFormatException out of this method.
            if (client == null) {
                if (isUseSveaTest()) {
                    client = new SveaClient(testUrl, getUsername(), getPassword(), Integer.parseInt(getCustomerNumber()));
                } else {
                    client = new SveaClient(url, getUsername(), getPassword(), Integer.parseInt(getCustomerNumber()));
                }

            } else {
                // we have a client. Make a call to see if the connection is ok, otherwise create a new one
                try {
                    final StatusesApi statusesApi = new StatusesApi(client.getApiClient());
                    // A status call with the client's token serves as a liveness check; any
                    // exception replaces the client, again choosing the server from the stored
                    // test flag.
                    statusesApi.apiStatusesGetWithHttpInfo(client.getToken(), Boolean.TRUE, false, false);

                } catch (Exception e) {
                    System.err.println("Svea client feilet. Lager ny. : " + e.getMessage());
                    if (isUseSveaTest()) {
                        client = new SveaClient(testUrl, getUsername(), getPassword(), Integer.parseInt(getCustomerNumber()));
                    } else {
                        client = new SveaClient(url, getUsername(), getPassword(), Integer.parseInt(getCustomerNumber()));
                    }
                }

            }
            // Every returned client gets these three timeouts, whether it was reused or newly
            // built, in the units the API client defines.
            client.getApiClient().setWriteTimeout(200000);
            client.getApiClient().setReadTimeout(200000);
            client.getApiClient().setConnectTimeout(200000);
        } else {
            // Reached whenever isSvea fails, so callers get an ApiException instead of a client
            // built from incomplete settings.
            throw new ApiException("Ikke gyldige brukerdetaljer for Svea, Eller Svea er ikke aktivert");
        }
        return client;
    }

    /**
     * A length-only check: customer number and password need more than 3 characters and username
     * more than 5. "1234", "pass", "user12" passes; the username "user1" has 5 characters and
     * fails.
     */
    public static boolean isSvea() {
        final String customerNumber = getCustomerNumber();
        final String password = getPassword();
        final String username = getUsername();
        final boolean ok = customerNumber.length() > 3 && password.length() > 3 && username.length() > 5;
        return ok;
    }

    /**
     * Reads the stored test flag, which the order email and getSveaClient use to choose a server.
     */
    private static boolean isUseSveaTest() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "useSveaTest", SVEA_PROPERTIES, ""));
    }

    private static void setUseSveaTest(boolean useSveaTest) {
        ConfigManager.getPropertyStore().putValue(false, false, "useSveaTest", Boolean.toString(useSveaTest), SVEA_PROPERTIES);
    }

    /**
     * Stored grouping flag, shown and edited through the groupPosts checkbox.
     */
    public static boolean isGroupPosts() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "groupPosts", SVEA_PROPERTIES, ""));
    }

    private static void setGroupPosts(boolean group) {
        ConfigManager.getPropertyStore().putValue(false, false, "groupPosts", Boolean.toString(group), SVEA_PROPERTIES);
    }

    /**
     * Standalone entry point that sends one fixed test mail and prints whether the reply reports
     * success; an IOException is printed and logged at SEVERE.
     */
    public static void main(String[] args) {
        try {
            EmailMessage emailMessage = new EmailMessage();
            emailMessage.setBody("test");
            emailMessage.setSenderName("developer@vendor.example");
            emailMessage.setReplyTo("developer@vendor.example");
            String[] toList = new String[]{"developer@vendor.example"};
            emailMessage.setToAddress(toList);
            emailMessage.setSubject("hhhh543543543");
            System.out.println("sender to: " + Arrays.toString(emailMessage.getToAddress()));
            System.out.println("subject: " + emailMessage.getSubject());
            System.out.println("message: " + emailMessage.getBody());
            final SendReply sendMail = SendMailFromGarrevexClient.sendMail(emailMessage);
            System.out.println("sending mail response: " + sendMail.isSuccess());

        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(SveaOptionsController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
