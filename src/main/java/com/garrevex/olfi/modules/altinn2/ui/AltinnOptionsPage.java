/*
 * Builds the Altinn settings page of the options dialog and saves what the user enters there.
 * getViewComponents creates the view, builds each control from the stored values and places the
 * controls into the view. save reads the controls back, and destroyViewComponents drops the
 * references so that the next opening rebuilds them. The personal login, PIN type, language and
 * sign flag live in the property store under the Altinn category. The system id and system
 * password sit on the current user record, which each of their setters writes to the database, and
 * the use-Altinn flag goes through AltinnUtil.
 */
package com.garrevex.olfi.modules.altinn2.ui;

import com.garrevex.altinn2.constants.AltinnAuthenticationType;
import com.garrevex.altinn2.constants.AltinnLanguage;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractHelpAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.altinn.AltinnUtil;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class AltinnOptionsPage implements GarrevexOptionsPage {
    private static final String altinnCategory = "Altinn";

    public static final String NAME = "Altinn";
    
    /**
     * Null until getViewComponents runs and again after destroyViewComponents; save checks it to
     * tell whether the controls exist.
     */
    private AltinnSettingsView view;
    private JCheckBox useAltinn;
    private JButton help;
    private JTextField ssn;
    private JPasswordField ssnPass;
    private JTextField systemId;
    private JPasswordField systemPass;
    private AltinnPinComboBox pinCombo;
    private AltinnLanguageComboBox languageCombo;
    private JCheckBox sign;
    
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/altinnlogo.png");
    }

    @Override
    public String getTooltip() {
        return "Altinn login innstillinger";
    }

    /**
     * initComponents must fill the fields before replaceComponents hands them to the freshly
     * created view, otherwise it would pass null controls.
     */
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        view = new AltinnSettingsView();
        initComponents();
        replaceComponents();
        return new Pair[] { new Pair<>(getName(), view) };
    }

    @Override
    public void destroyViewComponents() {
        view = null;
        help = null;
        ssn = null;
        ssnPass = null;
        systemId = null;
        systemPass = null;
        pinCombo = null;
        languageCombo = null;
        sign = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ACCOUNTING;
    }

    /**
     * When the page was never built, this only reports OK and leaves every stored value untouched.
     */
    @Override
    public SaveResult save() throws SaveException {
        if (view != null) {
            // Only digits are kept, so "123 456 78" is stored as "12345678".
            setAltinnUser(ssn.getText().replaceAll("[^0-9]", ""));
            setAltinnUserPassword(ssnPass.getText());
            
            try {
                // Non-digits are removed first. Text with no digits leaves an empty string, and a
                // digit run beyond int range also fails to parse; in either case 0 is stored.
                setAltinnSystemId(Integer.parseInt(systemId.getText().replaceAll("[^0-9]", "")));
            } catch (NumberFormatException ex) {
                setAltinnSystemId(0);
            }
            
            // This setter and the system id setter each save the whole user record, so one save
            // writes it twice.
            setAltinnSystemPassword(systemPass.getText());
            setAltinnPinType(pinCombo.getSelectedPinType());
            setAltinnLanguage(languageCombo.getSelectedLanguage());
            setSign(sign.isSelected());
            setUseAltinn(useAltinn.isSelected());
        }
        return SaveResult.OK;
    }

    /**
     * Hands each control built in initComponents to the view under the name it is registered with
     * here.
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "ssn",                   ssn);
        GroupUtil.replaceComponent(view, "password",              ssnPass);
        GroupUtil.replaceComponent(view, "systemId",              systemId);
        GroupUtil.replaceComponent(view, "systemPassword",        systemPass);
        GroupUtil.replaceComponent(view, "pinType",               pinCombo);
        GroupUtil.replaceComponent(view, "language",              languageCombo);
        GroupUtil.replaceComponent(view, "sign",                  sign);
        GroupUtil.replaceComponent(view, "useAltinn",             useAltinn);
        GroupUtil.replaceComponent(view, "help",                  help);
    }

    private void initComponents() {
        useAltinn    = new JCheckBox("Bruk altinn til innsending", isUseAltinn());
        
        ssn          = new JTextField(getAltinnUser());
        ssnPass      = new JPasswordField(getAltinnUserPassword());
        systemId     = new JTextField(Integer.toString(getAltinnSystemId()));
        systemPass   = new JPasswordField(getAltinnSystemPassword());
        pinCombo     = new AltinnPinComboBox(getAltinnPinType());
        languageCombo= new AltinnLanguageComboBox(getAltinnLanguage());
        sign         = new JCheckBox("Signer oppgave", isSign());

        // Ties the personal number, its password and the PIN choice to the sign check box through
        // UiUtils.
        UiUtils.addEnableOnSelect(sign, new JComponent[] { ssn, ssnPass, pinCombo });
        
        // The help action does nothing but open a web page about Altinn system integration.
        help         = new JButton(new AbstractHelpAction("Hjelp", "Hjelp") {
            @Override
            public void actionPerformed(ActionEvent e) {
                UrlLauncher.openURL("https://www.altinn.no/om-altinn/datasystemer-med-integrasjon/");
            }
        });

        // Registers the listed controls with UiUtils for moving focus on Enter and for select-all
        // text handling.
        UiUtils.enterNextFocus(new Component[] { ssn, ssnPass, systemId, systemPass, pinCombo, languageCombo });
        UiUtils.selectAllText(new Component[] { ssn, ssnPass, systemId, systemPass });
    }

    public static String getAltinnUser() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "altinnUser", altinnCategory, "");
    }

    public static void setAltinnUser(String userName) {
        ConfigManager.getPropertyStore().putValue(true, false, "altinnUser", userName, altinnCategory);
    }

    /**
     * Read from the logged-in user object rather than from the property store, unlike the personal
     * login.
     */
    public static int getAltinnSystemId() {
        return Workbench.getUser().getAltinnsystemid();
    }

    public static String getAltinnUserPassword() {
        return ConfigManager.getPropertyStore().getValueNotNull(true, false, "altinnUserPassword", altinnCategory, "");
    }

    public static void setAltinnUserPassword(String altinnUserPassword) {
        ConfigManager.getPropertyStore().putValue(true, false, "altinnUserPassword", altinnUserPassword, altinnCategory);
    }

    /**
     * Updates the current user and persists the record at once through DBService.
     */
    public static void setAltinnSystemId(int systemId) {
        Workbench.getUser().setAltinnsystemid(systemId);
        new DBService<>(selgerObject.class).lagre(Workbench.getUser());
    }

    public static String getAltinnSystemPassword() {
        return Workbench.getUser().getAltinnsystempass();
    }

    public static void setAltinnSystemPassword(String systemPassword) {
        Workbench.getUser().setAltinnsystempass(systemPassword);
        new DBService<>(selgerObject.class).lagre(Workbench.getUser());
    }

    public static boolean isSign() {
        // Any stored text other than "true", ignoring case, reads as false, and a missing entry
        // defaults to "false".
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "altinnSign", altinnCategory, "false"));
    }

    public static void setSign(boolean sign) {
        ConfigManager.getPropertyStore().putValue(true, false, "altinnSign", Boolean.toString(sign), altinnCategory);
    }

    public static AltinnAuthenticationType getAltinnPinType() {
        // A missing entry falls back to the SMS type's string value before it is converted.
        return AltinnAuthenticationType.getAuthTypeFromString(ConfigManager.getPropertyStore().getValueNotNull(true, false, "altinnPinType", altinnCategory, AltinnAuthenticationType.SMS.getStringValue()));
    }

    public static void setAltinnPinType(AltinnAuthenticationType pinType) {
        ConfigManager.getPropertyStore().putValue(true, false, "altinnPinType", pinType.getStringValue(), altinnCategory);
    }

    public static AltinnLanguage getAltinnLanguage() {
        try {
            // Non-digits are stripped before parsing, and a missing entry uses "0". Text with no
            // digits, or with too many digits to fit an int, falls back to BOKMAAL.
            return AltinnLanguage.getLanguageFromId(Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(true, false, "altinnLanguage", altinnCategory, "0").replaceAll("[^0-9]", "")));
        } catch (NumberFormatException ex) {
            return AltinnLanguage.BOKMAAL;
        }
    }

    public static void setAltinnLanguage(AltinnLanguage langauge) {
        // Stored as the numeric language id, which is the form getAltinnLanguage parses.
        ConfigManager.getPropertyStore().putValue(true, false, "altinnLanguage", Integer.toString(langauge.getLanguageId()), altinnCategory);
    }

    public static boolean isUseAltinn() {
        return AltinnUtil.useAltinn();
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    private void setUseAltinn(boolean useAltinn) {
        AltinnUtil.setUseAltinn(useAltinn);
    }
}
