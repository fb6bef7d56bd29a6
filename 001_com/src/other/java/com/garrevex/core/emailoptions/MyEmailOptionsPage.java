/*
 * Provides the user options page for outgoing email, along with static accessors that read and
 * write each setting in the config property store under the MyEmailOptions category.
 * getViewComponents builds Swing fields preloaded from those getters and places them in a
 * MyEmailOptionsView. It then reshapes labels and visibility through fixEmailLabels whenever the
 * server-type combo switches between SMTP, MICROSOFT365 and GMAIL. save writes the fields back
 * through the setters. Several getters fall back to the server's "email" publisher recipe when
 * nothing is stored locally.
 */
package com.garrevex.core.emailoptions;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.email.EmailServiceUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.transporter.EMail;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.validator.EmailValidator;

/**
 * Holds Swing fields only while a view exists; the static accessors work without any instance, so
 * other code can read the settings directly.
 */
public class MyEmailOptionsPage implements GarrevexOptionsPage {

    public final static String NAME = "Epostsending";

    /**
     * Combo whose value model drives fixEmailLabels; its value is stored as the server type on
     * save.
     */
    private zCombo serverType;
    private JCheckBox useOwnEmail;
    private JTextField senderName, senderAddress;
    private JTextField smtpAddress, smtpPort, smtpUser;
    private JTextField smtpPassword;
    private JRadioButton ssl, tls, none;
    private JCheckBox alwaysBCC;
    private JTextField bccList;
    /**
     * Created once per page instance rather than per view, so fixEmailLabels must strip old
     * listeners before adding new ones.
     */
    private final JButton activateUser = new JButton();
    private final JButton deActivateUser = new JButton();
    
    /**
     * Category name passed with every property key below; changing it orphans settings already
     * stored under the old name.
     */
    private final static String CATEGORY = "MyEmailOptions";

    /**
     * Boolean.parseBoolean returns false for null, so a missing key reads as false.
     */
    public static boolean isAlwaysBCC() {

        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "alwaysBCC", CATEGORY));
    }
    
    public static void setAlwaysBCC(boolean alwaysBcc) { 
        ConfigManager.getPropertyStore().putValue(true, false, "alwaysBCC", Boolean.toString(alwaysBcc), CATEGORY);
    }
    
    /**
     * Defaults to the empty string, so callers never receive null from this getter.
     */
    public static String getBCCList() { 
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "bccList", CATEGORY, "");
    }
    
    public static void setBCCList(String bccList) { 
        ConfigManager.getPropertyStore().putValue(true, false, "bccList", bccList, CATEGORY);
    }
    
    public static boolean isUseOwnEmail() {

        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "useOwnEmail", CATEGORY));
    }

    public static void setUseOwnEmail(boolean useOwnEmail) {

        ConfigManager.getPropertyStore().putValue(true, false, "useOwnEmail", Boolean.toString(useOwnEmail), CATEGORY);
    }

    /**
     * A stored value wins; otherwise the current workbench user's email is the default.
     */
    public static String getSenderAddress() {

        return ConfigManager.getPropertyStore().getValueNotNull(
                true,
                false,
                "senderAddress",
                CATEGORY,
                Workbench.getUser().getEmail());
    }

    public static void setSenderAddress(String senderAddress) {

        ConfigManager.getPropertyStore().putValue(true, false, "senderAddress", senderAddress, CATEGORY);
    }

    /**
     * Falls back to Workbench.getUser().getNavn() when no name is stored.
     */
    public static String getSenderName() {
        return ConfigManager.getPropertyStore().getValueNotNull(
                true,
                false,
                "senderName",
                CATEGORY,
                Workbench.getUser().getNavn());
    }

    public static void setSenderName(String senderName) {
        ConfigManager.getPropertyStore().putValue(true, false, "senderName", senderName, CATEGORY);
    }

    public static void setServerType(String serverType) {
        ConfigManager.getPropertyStore().putValue(true, false, "serverType", serverType, CATEGORY);
    }

    /**
     * Resolution order is stored value, then the email recipe's server type, then "SMTP" if the
     * recipe lookup throws. The recipe's result is returned as is and may be null, which
     * fixEmailLabels treats as SMTP.
     */
    public static String getServerType() {
        String value = ConfigManager.getPropertyStore().getValue(true, false, "serverType", CATEGORY);
        if (value == null) {
            value = "SMTP";
            try {
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                // Returns directly, so the "SMTP" assigned above is used only when this lookup
                // fails.
                return publisherRecipe.getEmail_ServerType();
            } catch (Exception ex) {
                Logger.getLogger(MyEmailOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            return value;
        }
        return value;

    }

    /**
     * Resolves the port as stored value, then recipe port, then 25. Example: no stored value and a
     * recipe lookup that throws leaves value null, and Integer.parseInt(null) throws
     * NumberFormatException, which is caught and yields 25. A stored non-numeric string such as
     * "abc" also ends at 25.
     */
    public static int getSmtpPort() {

        try {
            String value = ConfigManager.getPropertyStore().getValue(true, false, "port", CATEGORY);

            // Only the recipe branch can return early; any other path falls through to the parse
            // below.
            if (value == null) {
                //Look in the server for information
                try {
                    PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                    return publisherRecipe.getPort();
                } catch (Exception e) {
                    Logger.getLogger(MyEmailOptionsPage.class.getName()).log(Level.SEVERE, null, e);

                }
            }
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure.
        return 25;
    }

    public static void setSmtpPort(int port) {
        ConfigManager.getPropertyStore().putValue(true, false, "port", "" + port, CATEGORY);
    }

    /**
     * Stored value first, then the recipe address; a failing lookup returns null.
     */
    public static String getSmtpAddress() {

        String value = ConfigManager.getPropertyStore().getValue(true, false, "smtpAddress", CATEGORY);

        if (value == null) {
            //Look on server for information
            try {
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                return publisherRecipe.getAddress();
            } catch (Exception e) {
                Logger.getLogger(MyEmailOptionsPage.class.getName()).log(Level.SEVERE, null, e);
            }
        } else {
            return value;
        }
        return value;

    }

    public static void setSmtpAddress(String smtpAddress) {
        ConfigManager.getPropertyStore().putValue(true, false, "smtpAddress", smtpAddress, CATEGORY);
    }

    /**
     * Uses the key "smtpPassoword" exactly as written; the setter below must keep the same
     * spelling or stored passwords will not be found.
     */
    public static String getSmtpPassword() {

        String value = ConfigManager.getPropertyStore().getValue(true, false, "smtpPassoword", CATEGORY);
        if (value == null) {
            //Look on server for information
            try {
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                return publisherRecipe.getPassword();
            } catch (Exception e) {
                Logger.getLogger(MyEmailOptionsPage.class.getName()).log(Level.SEVERE, null, e);
            }
        } else {
            return value;
        }
        return value;

    }

    public static void setSmtpPassword(String smtpPassoword) {
        ConfigManager.getPropertyStore().putValue(true, false, "smtpPassoword", smtpPassoword, CATEGORY);
    }

    /**
     * When nothing is stored, the user name falls back to the recipe's sender address, not to a
     * dedicated user field.
     */
    public static String getSmtpUser() {
        String value = ConfigManager.getPropertyStore().getValue(true, false, "smtpUser", CATEGORY);
        if (value == null) {
            //Look on server for information
            try {
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");

                return publisherRecipe.getEmail_senderaddress();
            } catch (Exception e) {
                Logger.getLogger(MyEmailOptionsPage.class.getName()).log(Level.SEVERE, null, e);
            }

        } else {
            return value;
        }
        return value;

    }

    public static void setSmtpUser(String smtpUser) {
        ConfigManager.getPropertyStore().putValue(true, false, "smtpUser", smtpUser, CATEGORY);
    }

    /**
     * One-time migration from the old boolean "ssl" key to the securityType enum. It can only
     * produce SSL or NONE, never TLS.
     */
    private static void convertOldSecurityToNew() {
        // Once setSecurityType has run, securityConverted is true and this block is skipped on
        // every later call.
        if (!ConfigManager.getPropertyStore().getBoolean(true, false, "securityConverted", CATEGORY, false)) {
            String value = ConfigManager.getPropertyStore().getValue(true, false, "ssl", CATEGORY);
            //hvis det er satt i config skal denne benyttes
            if (Boolean.parseBoolean(value)) {
                setSecurityType(SecurityType.SSL);
            } else {
                //ellers skal det ikke brukes sikkerhet i det hele tatt
                setSecurityType(SecurityType.NONE);
            }
        }
    }

    /**
     * Also marks the conversion as done, so a value saved from the page is never overwritten by
     * the old "ssl" key.
     */
    public static void setSecurityType(SecurityType type) {
        ConfigManager.getPropertyStore().putBoolean(true, false, "securityConverted", true, CATEGORY);
        ConfigManager.getPropertyStore().putEnum(true, false, "securityType", type, CATEGORY);
    }

    /**
     * Runs the migration before reading, so the enum is populated on first access; NONE is the
     * default if the key is still missing.
     */
    public static SecurityType getSecurityType() {
        convertOldSecurityToNew();
        return (SecurityType) ConfigManager.getPropertyStore().getEnum(true, false, "securityType", CATEGORY, SecurityType.NONE);
    }
    
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/mail_preferences.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for sending av epost fra Garrevex";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {

        // A fresh view is built on each call, and the fields below are recreated to match it.
        final MyEmailOptionsView view = new MyEmailOptionsView();

        // Each field is preloaded from its static getter, so recipe fallbacks appear in the form
        // and are persisted on the next save.
        useOwnEmail = new JCheckBox("Bruk egen epost for epostsending", isUseOwnEmail());
        senderName = new JTextField(getSenderName());
        senderAddress = new JTextField(getSenderAddress());
        smtpAddress = new JTextField(getSmtpAddress());
        smtpPort = new JTextField("" + getSmtpPort());
        smtpUser = new JTextField(getSmtpUser());
        // A JPasswordField is held in a JTextField-typed field, so save reads it through getText.
        smtpPassword = new JPasswordField(getSmtpPassword());

        ButtonGroup buttonGroup = new ButtonGroup();

        ssl = new JRadioButton("SSL");
        tls = new JRadioButton("TLS");
        none = new JRadioButton("Ingen kryptering");
        buttonGroup.add(ssl);
        buttonGroup.add(tls);
        buttonGroup.add(none);
        // Any type other than SSL or TLS, including NONE, selects the "Ingen kryptering" button.
        SecurityType securityType = getSecurityType();
        if (securityType == SecurityType.SSL) {
            ssl.setSelected(true);
        } else {
            if (securityType == SecurityType.TLS) {
                tls.setSelected(true);
            } else {
                none.setSelected(true);
            }
        }

        alwaysBCC = new JCheckBox("Alltid send blindkopi til:", isAlwaysBCC());
        bccList = new JTextField(getBCCList());
        serverType = EMail.getOutgoingServerTypeCombo(getServerType());
        
        ValueModel valueModel = serverType.getValueModel();
        // Re-lays out the form on each combo change; the initial layout is set separately at the
        // end of this method.
        valueModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String newValue = evt.getNewValue().toString();
                fixEmailLabels(newValue,view);
            }
        });


        // Must run after every field above is assigned, since it receives this page together with
        // the view.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        // The array order sets the order in which Enter moves focus, ending at the server-type
        // combo.
        UiUtils.enterNextFocus(new Component[]{useOwnEmail, senderName, senderAddress, smtpAddress, smtpPort, smtpUser, smtpPassword, ssl, tls, none, alwaysBCC, bccList, serverType});

        // Ties the SMTP fields to useOwnEmail and bccList to alwaysBCC; serverType is in neither
        // list.
        UiUtils.addEnableOnSelect(useOwnEmail, senderName, senderAddress, smtpAddress, smtpPort, smtpUser, smtpPassword, ssl, tls, none);
        UiUtils.addEnableOnSelect(alwaysBCC, bccList);
        // Needed because the value listener fires only on change, not for the combo's starting
        // value.
        fixEmailLabels(getServerType(), view);
        // Returns a single tab titled "Smtp".
        return new Pair[]{new Pair<>("Smtp", (JComponent) view)};
    }

    /**
     * Adjusts label texts and which controls are visible for the chosen server type. The three
     * checks are independent ifs compared case-insensitively, so "gmail" matches GMAIL. A value
     * matching none of them only hides the two Google buttons and leaves everything else as the
     * previous call left it.
     */
    private void fixEmailLabels(String newValue, final Container view) {
        // Null comes from getServerType when the recipe yields null; it is treated as plain SMTP.
        if (newValue==null){
            newValue="SMTP";
        }
        // Hides the Google buttons up front, so only the GMAIL branch can show them.
        activateUser.setVisible(false);
        deActivateUser.setVisible(false);
        if (newValue.equalsIgnoreCase("SMTP")) {
            ((JLabel) GroupUtil.getComponentByName(view, "senderemail_label")).setText("Avsender epost");
            ((JLabel) GroupUtil.getComponentByName(view, "username_label")).setText("SMTP Brukernavn");
            ((JLabel) GroupUtil.getComponentByName(view, "password_label")).setText("SMTP Passord");
            ((JLabel) GroupUtil.getComponentByName(view, "address_label")).setText("SMTP server");
            ((JLabel) GroupUtil.getComponentByName(view, "port_label")).setText("SMTP port");
            // Restores controls that MICROSOFT365 or GMAIL may have hidden earlier, because
            // visibility persists across calls.
            smtpAddress.setVisible(true);

            smtpUser.setVisible(true);
            // Undoes the font the GMAIL branch sets on smtpUser.
            smtpUser.setFont(senderAddress.getFont());

            GroupUtil.getComponentByName(view, "password_label").setVisible(true);
            smtpPassword.setVisible(true);

            GroupUtil.getComponentByName(view, "port_label").setVisible(true);
            GroupUtil.getComponentByName(view, "address_label").setVisible(true);
            smtpPort.setVisible(true);
            ((JLabel) GroupUtil.getComponentByName(view, "kryptert_label")).setVisible(true);
            ssl.setVisible(true);
            tls.setVisible(true);
            none.setVisible(true);
            activateUser.setVisible(false);
            deActivateUser.setVisible(false);
        }
        // Reuses the SMTP fields for other data: smtpUser holds the ClientId, smtpPassword the
        // ClientSecret, and smtpAddress the TenantId. Port and encryption controls are hidden.
        if (newValue.equalsIgnoreCase("MICROSOFT365")) {
            ((JLabel) GroupUtil.getComponentByName(view, "username_label")).setText("ClientId");
            smtpUser.setVisible(true);
            smtpUser.setFont(senderAddress.getFont());
            ((JLabel) GroupUtil.getComponentByName(view, "password_label")).setText("ClientSecret");
            GroupUtil.getComponentByName(view, "password_label").setVisible(true);
            smtpPassword.setVisible(true);

            ((JLabel) GroupUtil.getComponentByName(view, "senderemail_label")).setText("Avsender epost");
            GroupUtil.getComponentByName(view, "senderemail_label").setVisible(true);
            senderAddress.setVisible(true);
            smtpAddress.setVisible(true);
            ((JLabel) GroupUtil.getComponentByName(view, "address_label")).setText("TenantId");
            GroupUtil.getComponentByName(view, "address_label").setVisible(true);

            GroupUtil.getComponentByName(view, "port_label").setVisible(false);
            smtpPort.setVisible(false);
            ((JLabel) GroupUtil.getComponentByName(view, "kryptert_label")).setVisible(false);
            ssl.setVisible(false);
            tls.setVisible(false);
            none.setVisible(false);
            activateUser.setVisible(false);
            deActivateUser.setVisible(false);

        }
        // GMAIL keeps only the sender address and smtpUser, which holds the client id filled in by
        // the Google login button; server, password, port and security controls are hidden.
        if (newValue.equalsIgnoreCase("GMAIL")) {
            ((JLabel) GroupUtil.getComponentByName(view, "senderemail_label")).setText("Avsender epost");

            ((JLabel) GroupUtil.getComponentByName(view, "username_label")).setText("Gmail ClientId");


            ((JLabel) GroupUtil.getComponentByName(view, "kryptert_label")).setVisible(false);

            smtpAddress.setVisible(false);
            smtpUser.setVisible(true);
            // Changes smtpUser's font; the other two branches reset it to senderAddress's font.
            smtpUser.setFont(new Font("Wingdings", Font.PLAIN, 14));
            GroupUtil.getComponentByName(view, "address_label").setVisible(false);

            GroupUtil.getComponentByName(view, "password_label").setVisible(false);
            smtpPassword.setVisible(false);

            GroupUtil.getComponentByName(view, "port_label").setVisible(false);
            smtpPort.setVisible(false);
            ssl.setVisible(false);
            tls.setVisible(false);
            none.setVisible(false);
            activateUser.setVisible(true);
            activateUser.setIcon(EmailServiceUtil.GOOGLE_ICON);
            activateUser.setHorizontalTextPosition(SwingConstants.RIGHT);
            activateUser.setHorizontalAlignment(SwingConstants.LEFT);
            activateUser.setText("Logg inn med Google");
            // Removes earlier listeners, because this branch runs on every switch to GMAIL;
            // without it, one click would run the activation once for each earlier switch.
            for (ActionListener l : activateUser.getActionListeners()) {
                activateUser.removeActionListener(l);
            }
            // Passes the current sender address to the activation and writes the returned client
            // id into smtpUser. That edit triggers the smtpUser document listener, which updates
            // both buttons.
            activateUser.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    ((JTextField) GroupUtil.getComponentByName(view, "smtpUser")).setText(EmailServiceUtil.activateGmailForUser(senderAddress.getText()));
                }
            });
            deActivateUser.setVisible(true);
            deActivateUser.setIcon(EmailServiceUtil.GOOGLE_ICON);
            deActivateUser.setHorizontalTextPosition(SwingConstants.RIGHT);
            deActivateUser.setHorizontalAlignment(SwingConstants.LEFT);
            deActivateUser.setText("Fjern Google kobling");
            // Clears stale listeners for the same reason as activateUser above.
            for (ActionListener l : deActivateUser.getActionListeners()) {
                deActivateUser.removeActionListener(l);
            }
            deActivateUser.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    ((JTextField) GroupUtil.getComponentByName(view, "smtpUser")).setText("");
                    // Clearing smtpUser also fires its document listener; these explicit states
                    // make sure only login is offered afterwards.
                    activateUser.setEnabled(true);
                    deActivateUser.setEnabled(false);
                    System.err.println("XXXXXXXXXXXXX Invalid clientId: " + smtpAddress.getText());
                }
            });

            ((JTextField) GroupUtil.getComponentByName(view, "senderAddress")).getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void insertUpdate(DocumentEvent e) {
                    valueChanged();

                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    valueChanged();

                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    valueChanged();
                }

                // Enables login only when senderAddress holds a valid email address; disconnect is
                // disabled in both cases.
                private void valueChanged() {
                    System.err.println("Value changed emailxx");
                    if (EmailValidator.getInstance().isValid(((JTextField) GroupUtil.getComponentByName(view, "senderAddress")).getText())) {
                        activateUser.setEnabled(true);
                        deActivateUser.setEnabled(false);
                    } else {
                        activateUser.setEnabled(false);
                        deActivateUser.setEnabled(false);
                    }

                }
            });
            ((JTextField) GroupUtil.getComponentByName(view, "smtpUser")).getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void insertUpdate(DocumentEvent e) {
                    valueChanged();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    valueChanged();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    valueChanged();
                }

                // A valid client id in smtpUser means the account is linked, so only disconnect is
                // enabled; otherwise only login is enabled.
                private void valueChanged() {
                    String clientId = ((JTextField) GroupUtil.getComponentByName(view, "smtpUser")).getText();
                    System.err.println("MyemailValue changed clientID");
                    if (EmailServiceUtil.isValidClientId(clientId)) {
                        activateUser.setEnabled(false);
                        deActivateUser.setEnabled(true);
                    } else {
                        activateUser.setEnabled(true);
                        deActivateUser.setEnabled(false);
                    }

                }
            });

            // Sets the starting button states from the current smtpUser text, since the document
            // listeners react only to later edits.
            if (EmailServiceUtil.isValidClientId(((JTextField) GroupUtil.getComponentByName(view, "smtpUser")).getText())) {
                System.err.println("xxx");
                activateUser.setEnabled(false);
                deActivateUser.setEnabled(true);
            } else {
                activateUser.setEnabled(true);
                deActivateUser.setEnabled(false);
            }
        }
    }


    @Override
    public void destroyViewComponents() {
        useOwnEmail = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.GENERAL;
    }


    @Override
    public SaveResult save() throws SaveException {
        // Null before any view is built or after destroyViewComponents; in that case nothing is
        // written and OK is still returned.
        if (useOwnEmail != null) {
            setUseOwnEmail(useOwnEmail.isSelected());
            setSenderName(senderName.getText());
            setSenderAddress(senderAddress.getText());
            setSmtpAddress(smtpAddress.getText());
            // A non-numeric port is not saved, so the previously stored port stays in effect.
            try {
                setSmtpPort(Integer.parseInt(smtpPort.getText()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            setSmtpUser(smtpUser.getText());
            setSmtpPassword(smtpPassword.getText());

            // Checks TLS first, then SSL, then falls back to NONE; because of the ButtonGroup, at
            // most one is selected.
            if (tls.isSelected()) {
                setSecurityType(SecurityType.TLS);
            } else {
                if (ssl.isSelected()) {
                    setSecurityType(SecurityType.SSL);
                } else {
                    setSecurityType(SecurityType.NONE);
                }
            }
            setAlwaysBCC(alwaysBCC.isSelected());
            setBCCList(bccList.getText());


            // Converts the combo's value to text through string concatenation before storing it.
            String st = serverType.getValueModel().getValue() + "";
            System.out.println("Saving servertype :  " + st);
            setServerType(st);
        }
        return SaveResult.OK;

    }


}
