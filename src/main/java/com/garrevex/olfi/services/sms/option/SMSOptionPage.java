/*
 * Provides the SMS options page. The user enters a username and password, the page fetches that
 * user's license from the license server, and then shows either an "enable SMS" checkbox (when the
 * SMS send module is bought) or an order button. getViewComponents creates the input fields and
 * runs the first license fetch. Each fetch calls buildView, which rebuilds the shared wrapper
 * panel, and save writes the checkbox state to the property store. Static accessors keep the user,
 * password hash and license number under the "SMS" property category, and getSMSSender reuses them
 * to ask the server for the module's sender list.
 */
package com.garrevex.olfi.services.sms.option;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.LicenseUtil;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseHTTPClient;
import com.garrevex.license.client.http.module.ModuleLicenseHTTPClient;
import com.garrevex.license.client.http.module.request.OrderModuleRequest;
import com.garrevex.license.exceptions.InvalidIDException;
import com.garrevex.license.exceptions.InvalidUserException;
import com.garrevex.olfi.services.sms.SMSOrderingDialog;
import com.garrevex.olfi.services.ehf.ui.options.UsernameAndPassword;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SMSOptionPage implements GarrevexOptionsPage {

    /**
     * Single panel returned from getViewComponents and refilled in place by every buildView call,
     * so the options dialog keeps showing the same component.
     */
    private final ZPanel wrapper = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP));
    public static final String CATEGORY = "sms";
    public static final String SMS_ENABLED_KEY = "enabled";
    
    /**
     * Module number checked against the fetched license in buildView and sent in the order request
     * built by getSMSSender.
     */
    public static final String smsSendModuleId = "40050";

    private JTextField user;
    private JPasswordField password;
    private JButton validate;
    private JCheckBox useSMS;

    private static boolean canSendSMSLoaded = false;

    /**
     * Last license fetched by updateLicense, or null when the fetch failed or the credentials were
     * empty; it is handed to the ordering dialog.
     */
    private GarrevexLicense smsUserLicense = null;

    public static final String serverURL = LicenseManager.licenseServer;

    public SMSOptionPage() {
        canSendSMSLoaded = false;
        smsUserLicense = null;
    }

    @Override
    public String getName() {
        return "SMS";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/mobilephone1.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "SMS instillinger";
    }

    @Override
    public void destroyViewComponents() {
        this.useSMS = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }

    @Override
    public SaveResult save() throws SaveException {
        // The checkbox only exists when the license includes the SMS module, so in every other
        // view the stored flag is left as it was.
        if (this.useSMS != null) {
            setSMSEnabled(this.useSMS.isSelected());
        }
        return SaveResult.OK;
    }

    /**
     * Checks globally if SMS is enabled
     */
    public static boolean isSMSEnabled() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, SMS_ENABLED_KEY, CATEGORY, false);
    }

    public static void setSMSEnabled(boolean enabled) {
        // Uses the lowercase CATEGORY "sms", which is a different category from the literal "SMS"
        // used by the user, password and license-number entries below.
        ConfigManager.getPropertyStore().putBoolean(false, false, SMS_ENABLED_KEY, enabled, CATEGORY);
    }

    /**
     * Reads the live field text, where the password field holds a hash rather than plaintext, then
     * fetches the license on the calling thread and redraws the panel to match the result.
     */
    private void updateLicense() {
        this.smsUserLicense = getLicenseForUser(this.user.getText(), this.password.getText());
        buildView(this.smsUserLicense);
    }

    /**
     * Returns null without contacting the server when either value is null or empty. On success it
     * also stores the license number as the SMSRCode as a side effect. Fault code 1 returns null
     * silently, other faults show an error box, and network errors ask the user to retry.
     */
    public static GarrevexLicense getLicenseForUser(String email, String pass) {
        try {
            if (email == null || email.isEmpty() || pass == null || pass.isEmpty()) {
                return null;
            }
            System.out.println("serverURL: " + serverURL);
            GarrevexLicense licenseFromServer = LicenseHTTPClient.getLicenseFromServer(serverURL, email, pass);
            setSMSRCode(licenseFromServer.getLicenseDetails().getLicenseNumber());
            return licenseFromServer;
        } catch (ExpectedFaultException ex) {
            // The null result reaches buildView, which then shows the "wrong username or password"
            // message, so no second dialog is raised here.
            if (ex.getErrorCode() == 1) {
                return null;
            }
            MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
            return null;
        } catch (IOException ex) {
            ex.printStackTrace();
            if (QuestionDialogHelper.showQuestionMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil under henting av lisens for bruker.\n\nFeilen var: " + ex.toString() + "\n\nPrøv igjen?")) {
                // Each accepted retry recurses with the same arguments. The recursion ends only
                // when a call succeeds, hits a fault, or the user declines.
                return getLicenseForUser(email, pass);
            }
            return null;
        }
    }

    /**
     * Whether the dialog succeeds or throws, the license is fetched again afterwards. A completed
     * order therefore turns the order button into the enable checkbox without reopening the page.
     */
    private void showOrderSMSDialog() {
        try {
            SMSOrderingDialog orderingDialog = new SMSOrderingDialog(this.user.getText(), this.password.getText(), this.smsUserLicense);
            orderingDialog.showDialogInCenter();
        } catch (InvalidIDException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil", "Modulen er ikke mulig å kjøpe lengre", ex, false).showDialog();
        } catch (InvalidUserException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil", "Bruker eller passordfeil, eller bruker er sperret for bestilling", ex, false).showDialog();
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox("Nettverksfeil", "Det oppstod en nettverksfeil", ex, false).showDialog();
        }

        updateLicense();
    }

    /**
     * Clears the wrapper and re-adds the credentials form, then picks one of three views: a null
     * license shows an error message, a license with the SMS module shows the checkbox, and any
     * other license shows an order button.
     */
    private void buildView(GarrevexLicense smsUserLicense) {
        this.wrapper.removeAll();
        this.wrapper.setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP));

        UsernameAndPassword usernameAndPassword = new UsernameAndPassword();
        // Swaps this page's user, password and validate fields into the new form, matched by field
        // name, so the form always shows the live fields created in getViewComponents.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(usernameAndPassword, this);

        this.wrapper.add(usernameAndPassword);

        // This branch also runs when the page first opens with no stored credentials, because
        // getLicenseForUser returns null for empty input.
        if (smsUserLicense == null) {
            MessageBox.showMessageBox("Lisens feil", "Feil brukernavn eller passord");
        } else if (LicenseManager.isProductBought(smsUserLicense, smsSendModuleId)) {
            System.out.println("Har hentet lisens ... : " + smsUserLicense.getLicenseDetails().getLicenseNumber());
            // Starts from the stored flag. The value is only persisted when save runs.
            this.useSMS = new JCheckBox("", isSMSEnabled());
            this.wrapper.add(new JLabel("Bruke SMS"));
            this.wrapper.add(this.useSMS);
            UiUtils.addEnableOnSelect(this.useSMS);
        } else {
            JButton orderSMS = new JButton(new AbstractAction("Bestill SMS", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showOrderSMSDialog();
                }
            }); 
            this.wrapper.add(orderSMS);
        }
        // Needed after removeAll and the new adds so that Swing repaints the changed children.
        this.wrapper.updateUI();
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        this.user = new JTextField(getSMSUser());
        // The field is pre-filled with the stored hash, never the plaintext, so the value sent to
        // the server is always a hash.
        this.password = new JPasswordField(getSMSPasswordHash());
        this.password.addFocusListener(new FocusAdapter() {

            // Per-listener copy of the hash that was in the field when focus arrived.
            private String enterValue = null;

            @Override
            public void focusGained(FocusEvent e) {
                // Keeps the old hash and clears the field, so the user types a fresh password
                // instead of editing the hash.
                enterValue = SMSOptionPage.this.password.getText();
                SMSOptionPage.this.password.setText("");
                super.focusGained(e);
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Restore the previous hash if nothing was typed, otherwise replace the typed password by its hash
                if (SMSOptionPage.this.password.getText().isEmpty()) {
                    SMSOptionPage.this.password.setText(enterValue);
                } else {
                    SMSOptionPage.this.password.setText(LicenseUtil.hashString(SMSOptionPage.this.password.getText()));
                }
                SMSOptionPage.this.user.getText();
            }
        });

        // Persists the user text and the current password field text, which is a hash once
        // focusLost has run, and then re-fetches the license with those values.
        this.validate = new JButton(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                setSMSUser(user.getText());
                setSMSPasswordHash(password.getText());
                updateLicense();
            }
        });

        //Remap Enter key to move focus forward
        UiUtils.enterNextFocus(new Component[]{user, password});
        //Select all text when component gains focus
        UiUtils.selectAllText(new Component[]{user, password});

        // The first fetch uses the stored credentials and fills the wrapper before it is returned
        // below.
        updateLicense();

        // One labelled section holding the wrapper, which later rebuilds update in place.
        return new Pair[]{new Pair<String, JComponent>("BrukerOpplysninger", this.wrapper)};
    }

    public static String getSMSUser() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "SMSUser", "SMS", null);
    }

    public static void setSMSUser(String user) {
        ConfigManager.getPropertyStore().putValue(false, false, "SMSUser", user, "SMS");
    }

    public static String getSMSRCode() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "SMSRCode", "SMS", null);
    }

    /**
     * Written by getLicenseForUser after every successful fetch.
     */
    public static void setSMSRCode(String RCode) {
        ConfigManager.getPropertyStore().putValue(false, false, "SMSRCode", RCode, "SMS");
    }

    public static String getSMSPasswordHash() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "SMSPass", "SMS", null);
    }

    public static void setSMSPasswordHash(String passwordHash) {
        if (Workbench.isDeveloperMode()) {
            // Only prints a masked marker, so the hash itself is never written to the console.
            System.out.println("hash: " + (passwordHash == null ? "null" : "***"));
        }
        ConfigManager.getPropertyStore().putValue(false, false, "SMSPass", passwordHash, "SMS");
    }

    /**
     * Makes two server calls: first a fresh license lookup to get the order license number, then a
     * module request for the SMS send module. The lookup may open the same error or retry dialogs
     * as getLicenseForUser.
     */
    public static List<String> getSMSSender() throws IOException, ExpectedFaultException {
        List<String> list = new ArrayList<String>();
        OrderModuleRequest omr = new OrderModuleRequest();
        omr.setUserName(SMSOptionPage.getSMSUser());
        omr.setPasswordHash(SMSOptionPage.getSMSPasswordHash());
        omr.setOrderLicenseNumber(getLicenseForUser(SMSOptionPage.getSMSUser(), SMSOptionPage.getSMSPasswordHash()).getLicenseDetails().getLicenseNumber());
        omr.setModuleNr(smsSendModuleId);
        // The empty list created above is replaced wholesale by the server's result.
        list = ModuleLicenseHTTPClient.getAbolineForModule(SMSOptionPage.serverURL, omr);

        return list;
    }
}
