/*
 * Keeps each user's email-sending settings in the property store and shows them on an options
 * page. The static getters and setters read and write keys under one category, and several getters
 * fall back to the "email" publisher recipe when nothing is stored. getViewComponents builds the
 * Swing fields from the current values and wires the server-type combo to relabel them. save
 * writes the fields back through the same setters, and only after the view has been built. The
 * security type is read through a migration from an older boolean key, which runs until a security
 * type has been written.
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class MyEmailOptionsPage implements GarrevexOptionsPage {

    /**
     * Returned by getName as the page title.
     */
    public static final String NAME = "Epostsending";

    /**
     * Created in getViewComponents from the stored server type. Its value model drives
     * fixEmailLabels, and save stores its value as the server type.
     */
    private zCombo serverType;

    /**
     * This and the following component fields are null until getViewComponents runs and are
     * replaced on each call. save reads them back.
     */
    private JCheckBox useOwnEmail;
    private JTextField senderName;
    private JTextField senderAddress;
    private JTextField smtpAddress;
    private JTextField smtpPort;
    private JTextField smtpUser;
    private JTextField smtpPassword;
    /**
     * The three radio buttons share one ButtonGroup in getViewComponents, so selecting one clears
     * the others.
     */
    private JRadioButton ssl;
    private JRadioButton tls;
    private JRadioButton none;
    private JCheckBox alwaysBCC;
    private JTextField bccList;

    /**
     * Every key on this page is stored under this category, so renaming it hides all previously
     * saved settings.
     */
    private final static String CATEGORY = "MyEmailOptions";

    /**
     * Every setting is stored per user in the MyEmailOptions category. A missing value parses as
     * false.
     */
    public static boolean isAlwaysBCC() {
        return (Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "alwaysBCC", CATEGORY)));
    }

    public static void setAlwaysBCC(boolean alwaysBcc) {
        ConfigManager.getPropertyStore().putValue(true, false, "alwaysBCC", Boolean.toString(alwaysBcc), CATEGORY);
    }

    /**
     * An empty string is passed as the default, so the BCC field is built from "" when nothing is
     * stored.
     */
    public static String getBCCList() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "bccList", CATEGORY, "");
    }

    public static void setBCCList(String bccList) {
        ConfigManager.getPropertyStore().putValue(true, false, "bccList", bccList, CATEGORY);
    }

    public static boolean isUseOwnEmail() {
        return (Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "useOwnEmail", CATEGORY)));
    }

    public static void setUseOwnEmail(boolean useOwnEmail) {
        ConfigManager.getPropertyStore().putValue(true, false, "useOwnEmail", Boolean.toString(useOwnEmail), CATEGORY);
    }

    public static String getSenderAddress() {
        // The default comes from the logged-in user and is only used when nothing is stored.
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "senderAddress", CATEGORY,
                Workbench.getUser().getEmail());
    }

    public static void setSenderAddress(String senderAddress) {
        ConfigManager.getPropertyStore().putValue(true, false, "senderAddress", senderAddress, CATEGORY);
    }

    /**
     * Like getSenderAddress, the stored name wins, and Workbench.getUser().getNavn() is used only
     * as the default.
     */
    public static String getSenderName() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "senderName", CATEGORY,
                Workbench.getUser().getNavn());
    }

    public static void setSenderName(String senderName) {
        ConfigManager.getPropertyStore().putValue(true, false, "senderName", senderName, CATEGORY);
    }

    /**
     * save passes the combo value converted to text. getServerType returns whatever was stored
     * here without checking it.
     */
    public static void setServerType(String serverType) {
        ConfigManager.getPropertyStore().putValue(true, false, "serverType", serverType, CATEGORY);
    }

    /**
     * When nothing is stored, the type falls back to the email publisher recipe, and to "SMTP"
     * only if that lookup throws.
     */
    public static String getServerType() {
        String value = ConfigManager.getPropertyStore().getValue(true, false, "serverType", CATEGORY);
        if (value == null) {
            // "SMTP" is assigned before the lookup so that it remains the result when the recipe
            // lookup throws and is only logged.
            value = "SMTP";
            try {
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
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
     * When no port is stored, the recipe port is used. If the lookup fails, parsing the null value
     * throws NumberFormatException and the result is 25. A stored non-numeric value also gives 25.
     */
    public static int getSmtpPort() {
        try {
            String value = ConfigManager.getPropertyStore().getValue(true, false, "port", CATEGORY);
            if (value == null) {
                try {
                    PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                    return publisherRecipe.getPort();
                } catch (Exception ex) {
                    Logger.getLogger(MyEmailOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Parses the stored text, or the raw value when no port is stored and the recipe
            // lookup threw. For example, a stored "587" returns 587.
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return 25;
    }

    public static void setSmtpPort(int port) {
        // Stored as decimal text, for example 465 becomes "465", which getSmtpPort parses back.
        ConfigManager.getPropertyStore().putValue(true, false, "port", "" + port, CATEGORY);
    }

    /**
     * Returns null when nothing is stored and the recipe lookup throws. getViewComponents passes
     * that value directly into the JTextField.
     */
    public static String getSmtpAddress() {
        String value = ConfigManager.getPropertyStore().getValue(true, false, "smtpAddress", CATEGORY);
        if (value == null) {
            try {
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                return publisherRecipe.getAddress();
            } catch (Exception ex) {
                Logger.getLogger(MyEmailOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return value;
    }

    public static void setSmtpAddress(String smtpAddress) {
        ConfigManager.getPropertyStore().putValue(true, false, "smtpAddress", smtpAddress, CATEGORY);
    }

    /**
     * The key is spelled "smtpPassoword" and must stay identical in the getter and the setter, or
     * stored passwords are lost.
     */
    public static String getSmtpPassword() {
        String value = ConfigManager.getPropertyStore().getValue(true, false, "smtpPassoword", CATEGORY);
        if (value == null) {
            try {
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                return publisherRecipe.getPassword();
            } catch (Exception ex) {
                Logger.getLogger(MyEmailOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return value;
    }

    public static void setSmtpPassword(String smtpPassoword) {
        ConfigManager.getPropertyStore().putValue(true, false, "smtpPassoword", smtpPassoword, CATEGORY);
    }

    /**
     * Without a stored value, the recipe's sender address serves as the user name.
     */
    public static String getSmtpUser() {
        String value = ConfigManager.getPropertyStore().getValue(true, false, "smtpUser", CATEGORY);
        if (value == null) {
            try {
                PublisherRecipe publisherRecipe = JobUtil.getPublisherRecipe("email");
                return publisherRecipe.getEmail_senderaddress();
            } catch (Exception ex) {
                Logger.getLogger(MyEmailOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return value;
    }

    public static void setSmtpUser(String smtpUser) {
        ConfigManager.getPropertyStore().putValue(true, false, "smtpUser", smtpUser, CATEGORY);
    }

    /**
     * Migrates the older boolean "ssl" key once. setSecurityType marks the conversion done, so
     * later edits are not overwritten.
     */
    private static void convertOldSecurityToNew() {
        // Runs only while "securityConverted" is false. An old "ssl" value of "true" becomes SSL,
        // and a missing or any other value becomes NONE, so migration never yields TLS.
        if (!ConfigManager.getPropertyStore().getBoolean(true, false, "securityConverted", CATEGORY, false)) {
            String value = ConfigManager.getPropertyStore().getValue(true, false, "ssl", CATEGORY);

            if (Boolean.parseBoolean(value)) {
                setSecurityType(SecurityType.SSL);
            } else {
                setSecurityType(SecurityType.NONE);
            }
        }
    }

    public static void setSecurityType(SecurityType type) {
        // The flag is set on every call, including from save, so after any save the old "ssl" key
        // is never consulted again.
        ConfigManager.getPropertyStore().putBoolean(true, false, "securityConverted", true, CATEGORY);
        ConfigManager.getPropertyStore().putEnum(true, false, "securityType", type, CATEGORY);

    }

    public static SecurityType getSecurityType() {
        // The migration is called on every read so that the enum exists before it is read. NONE is
        // the default if the enum is still absent.
        convertOldSecurityToNew();
        return ConfigManager.getPropertyStore().getEnum(true, false, "securityType", CATEGORY,
                SecurityType.NONE);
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

        // A new view is built on each call, and every component field below is reassigned to match
        // it.
        final MyEmailOptionsView view = new MyEmailOptionsView();
        // Field names must match component names in the view, because
        // replaceAllComponentsFromClassBasedOnFieldName swaps them in by name.
        useOwnEmail = new JCheckBox("Bruk egen epost for epostsending", isUseOwnEmail());

        senderName = new JTextField(getSenderName());
        senderAddress = new JTextField(getSenderAddress());

        smtpAddress = new JTextField(getSmtpAddress());
        // The port is shown as text. save parses it back and skips storing it if it is not a
        // number.
        smtpPort = new JTextField("" + getSmtpPort());
        smtpUser = new JTextField(getSmtpUser());
        // A JPasswordField held in a JTextField-typed field. save reads it with getText, so the
        // secret is stored as plain text in the property store.
        smtpPassword = new JPasswordField(getSmtpPassword());

        ButtonGroup buttonGroup = new ButtonGroup();
        ssl = new JRadioButton("SSL");
        tls = new JRadioButton("TLS");
        none = new JRadioButton("Ingen kryptering");

        buttonGroup.add(ssl);
        buttonGroup.add(tls);
        buttonGroup.add(none);

        // Only SSL and TLS get their own button. NONE and any other value select "Ingen
        // kryptering".
        SecurityType securityType = getSecurityType();
        if (securityType == SecurityType.SSL) {
            ssl.setSelected(true);
        } else if (securityType == SecurityType.TLS) {
            tls.setSelected(true);
        } else {
            none.setSelected(true);
        }

        alwaysBCC = new JCheckBox("Alltid send blindkopi til:", isAlwaysBCC());
        bccList = new JTextField(getBCCList());

        // The server-type combo is built from the currently stored or recipe type.
        serverType = EMail.getOutgoingServerTypeCombo(getServerType());

        // Listening on the value model rather than the combo component, so changes made through
        // the model also relabel the fields.
        ValueModel valueModel = serverType.getValueModel();

        valueModel.addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String newValue = evt.getNewValue().toString();
                // For MICROSOFT365 the same fields hold ClientId, ClientSecret and TenantId. Port
                // and encryption are hidden.
                fixEmailLabels(newValue, view);
            }

        });
       
        // Swaps the components created above into the view by matching field names, and must run
        // before the focus and enable wiring below.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        // Sets the order in which Enter moves focus, from the use-own-email checkbox through to
        // the server-type combo.
        UiUtils.enterNextFocus(useOwnEmail, senderName, senderAddress, smtpAddress, smtpPort, smtpUser,
                smtpPassword, ssl, tls, none, alwaysBCC, bccList, serverType);

        UiUtils.addEnableOnSelect(useOwnEmail, senderName, senderAddress, smtpAddress, smtpPort, smtpUser,
                smtpPassword, ssl, tls, none);
        // Connects bccList to the alwaysBCC checkbox, just as the SMTP fields above are connected
        // to useOwnEmail.
        UiUtils.addEnableOnSelect(alwaysBCC, bccList);

        // Applies the labels for the initial value, since the listener only fires on changes.
        fixEmailLabels(getServerType(), view);

        // The page has a single tab, titled "Smtp", that holds the whole view.
        return new Pair[]{new Pair("Smtp", view)};
    }

    /**
     * Looks up labels and fields by component name, so the view must contain "username_label",
     * "password_label", "port_label", "smtpPort", "ssl", "tls" and "none". Matching is
     * case-insensitive. A value other than SMTP or MICROSOFT365 changes nothing and keeps the
     * previous labels.
     */
    private void fixEmailLabels(String newValue, Container view) {
        if (newValue == null) {
            newValue = "SMTP";
        }
        if (newValue.equalsIgnoreCase("SMTP")) {
            ((JLabel) GroupUtil.getComponentByName(view, "username_label")).setText("Brukernavn");
            ((JLabel) GroupUtil.getComponentByName(view, "password_label")).setText("Passord");
            ((JLabel) GroupUtil.getComponentByName(view, "port_label")).setText("SMTP adresse / port");

            // Visibility is restored here because switching back from MICROSOFT365 would otherwise
            // leave the port and encryption controls hidden.
            GroupUtil.getComponentByName(view, "smtpPort").setVisible(true);
            GroupUtil.getComponentByName(view, "ssl").setVisible(true);
            GroupUtil.getComponentByName(view, "tls").setVisible(true);
            GroupUtil.getComponentByName(view, "none").setVisible(true);

        }

        if (newValue.equalsIgnoreCase("MICROSOFT365")) {
            ((JLabel) GroupUtil.getComponentByName(view, "username_label")).setText("ClientId");
            ((JLabel) GroupUtil.getComponentByName(view, "password_label")).setText("ClientSecret");
            ((JLabel) GroupUtil.getComponentByName(view, "port_label")).setText("TenantId");

            GroupUtil.getComponentByName(view, "smtpPort").setVisible(false);
            GroupUtil.getComponentByName(view, "ssl").setVisible(false);
            GroupUtil.getComponentByName(view, "tls").setVisible(false);
            GroupUtil.getComponentByName(view, "none").setVisible(false);

        }

    }

    @Override
    public void destroyViewComponents() {
        // save() checks only this field to tell whether the view has been built.
        useOwnEmail = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        // The page is listed under the general options category.
        return GarrevexOptionsCategory.GENERAL;
    }

    @Override
    public SaveResult save() throws SaveException {
        // The fields are null before the view is built and after destroyViewComponents, and
        // writing then would throw or store stale values. In that case nothing is written and OK
        // is still returned.
        if (useOwnEmail != null) {

            setUseOwnEmail(useOwnEmail.isSelected());

            setSenderName(senderName.getText());
            setSenderAddress(senderAddress.getText());

            setSmtpAddress(smtpAddress.getText());
            try {
                // An invalid port is left unsaved while the other fields are still stored.
                setSmtpPort(Integer.parseInt(smtpPort.getText()));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            setSmtpUser(smtpUser.getText());
            setSmtpPassword(smtpPassword.getText());

            // TLS is checked first, then SSL. If neither is selected, NONE is stored, which also
            // covers a group with no selection.
            if (tls.isSelected()) {
                setSecurityType(SecurityType.TLS);
            } else if (ssl.isSelected()) {
                setSecurityType(SecurityType.SSL);
            } else {
                setSecurityType(SecurityType.NONE);
            }

            setAlwaysBCC(alwaysBCC.isSelected());
            setBCCList(bccList.getText());
            // A null combo value is stored as the text "null".
            String serverTypeValue = serverType.getValueModel().getValue() + "";
            System.out.println("Saving servertype :  " + serverTypeValue);
            // This is written last, after all other settings have been stored.
            setServerType(serverTypeValue);
        }
        return SaveResult.OK;
    }
}
