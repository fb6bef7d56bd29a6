/*
 * The client options page for the Mintimeliste connection. Its static getters and setters store
 * the enabled flag, username, password, client ID and from-date in the property store under the
 * "mintimeliste" group, and the import action reads the same values. getViewComponents builds the
 * Swing fields from the stored values and must run before save can write them back. save only
 * writes while the view exists, and destroyViewComponents clears it. The Test button checks that
 * the fields are filled in and then tries a live connection with the values typed, without saving
 * them.
 */
package com.garrevex.olfi.modules.timer.mintimeliste;

import com.garrevex.endpoint.EndpointService;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.services.mintimeliste.MinTimelisteWsClient;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class MinTimelisteOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "Mintimeliste";
    /**
     * The mintimelisteaddress system property, when set, overrides the configured endpoint; the
     * value is fixed once, when the class loads.
     */
    public static final String serverAddress = System.getProperty("mintimelisteaddress", EndpointService.getEndpoint("mintimeliste.ws"));
    private JCheckBox useMintimeliste;
    private JTextField username;
    private JPasswordField password;
    private JTextField clientId;
    private JToggleButton show;
    private JButton test;
    /**
     * Set by getViewComponents and cleared by destroyViewComponents; save uses it to tell whether
     * the page's fields exist.
     */
    private MinTimelisteOptionsPageView view;
    private JDatePicker fromDate;
    /**
     * The value model behind the date picker; save reads the chosen date from here rather than
     * from the picker.
     */
    private AbstractValueModel fromDateVH;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/mintimeliste.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Innstillinger mot mintimeliste webtjeneste";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // Each call builds fresh components from the stored settings, so unsaved edits from an
        // earlier view are lost.
        view = new MinTimelisteOptionsPageView();
        useMintimeliste = new JCheckBox("Bruk Min timeliste", isEnabled());
        username = new JTextField(getUsername());
        password = new JPasswordField(getPassword());
        clientId = new JTextField(getClientId());
        fromDateVH = new ValueHolder(getFromDate());
        fromDate = CustomComponentFactory.createDateComboBox(fromDateVH);
        // Echo char 0 makes JPasswordField show the password as plain text, and '*' masks it
        // again.
        show = new JToggleButton(new AbstractAction("Vis") {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (show.isSelected()) {
                    password.setEchoChar((char) 0);
                } else {
                    password.setEchoChar('*');
                }
            }
        });
        test = new JButton(new AbstractAction("Test", GarrevexIcons.getIcon("images/16/arrow_right_blue.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                test();
            }
        });

        // Pressing Enter moves focus through the components in this order.
        UiUtils.enterNextFocus(
                username,
                password,
                clientId,
                show,
                test,
                fromDate);
        UiUtils.selectAllText(username, password, clientId);

        // Tab navigation skips the show button, but it can still be clicked.
        UiUtils.removeFocusableButAllowFocusFromMouse(
                show);

        // These components are enabled only while the "Bruk Min timeliste" checkbox is selected.
        UiUtils.addEnableOnSelect(
                useMintimeliste,
                username,
                password,
                clientId,
                show,
                test,
                fromDate);

        // Runs only after all the fields above are assigned, since it works from this page's
        // fields.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        // The page has a single section, titled "Webtjeneste".
        return new Pair[]{new Pair("Webtjeneste", view)
        };
    }

    /**
     * Checks username, password and client ID in that order. The first empty one gets an alert and
     * a focus animation, and the test stops there. Otherwise the connection result, or any
     * exception message, is shown in a dialog.
     */
    private void test() {
        String user = username.getText();
        String pass = password.getText();
        String client = clientId.getText();
        if (user == null || user.isEmpty()) {
            SimpleAlert.showAlert("Brukernavn må fylles ut", username);
            UiUtils.startFocusIllustrationAnimation(username);
            return;
        }
        if (pass == null || pass.isEmpty()) {
            SimpleAlert.showAlert("Passord må fylles ut", password);
            UiUtils.startFocusIllustrationAnimation(password);
            return;
        }
        if (client == null || client.isEmpty()) {
            SimpleAlert.showAlert("Selskapsid må fylles ut", clientId);
            UiUtils.startFocusIllustrationAnimation(clientId);
            return;
        }

        try {
            if (testConnection(user, pass, client)) {
                MessageBox.createMessageBox(UiUtils.findWindow(clientId), "Informasjon", "Tilkobling gikk bra").showDialog();
            } else {
                MessageBox.createErrorMessageBox(UiUtils.findWindow(clientId), "Informasjon", "Tilkobling feilet").showDialog();
            }
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox(UiUtils.findWindow(clientId), "Feil", "Forbindelse feilet: " + ex.getMessage(), ex).showDialog();
        }
    }

    /**
     * Static so a connection can be checked without a page instance; an empty argument throws
     * IllegalArgumentException, otherwise it returns the web client's own test result.
     */
    public static boolean testConnection(String user, String pass, String client) {
        if (user == null || user.isEmpty()) {
            throw new IllegalArgumentException("Brukernavn må fylles ut");
        }
        if (pass == null || pass.isEmpty()) {
            throw new IllegalArgumentException("Passord må fylles ut");
        }
        if (client == null || client.isEmpty()) {
            throw new IllegalArgumentException("Selskapsid må fylles ut");
        }

        MinTimelisteWsClient minTimelisteWsClient = new MinTimelisteWsClient(user, pass, serverAddress, client);
        return minTimelisteWsClient.testConnection();
    }

    @Override
    public void destroyViewComponents() {
        // With view null, save writes nothing until getViewComponents runs again.
        this.view = null;
        this.useMintimeliste = null;
        this.username = null;
        this.password = null;
        this.show = null;
        this.test = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.HOURS;
    }

    @Override
    public SaveResult save()
            throws SaveException {
        // Nothing is written if the page was never shown or has been destroyed, and OK is returned
        // either way.
        if (view != null) {
            setEnabled(useMintimeliste.isSelected());
            setUsername(username.getText());
            setPassword(password.getText());
            setClientId(clientId.getText());
            setFromDate((Date) fromDateVH.getValue());
        }

        return SaveResult.OK;
    }

    public static void setClientId(String clientId) {
        // Each setting is stored under its own key in the "mintimeliste" group, and its getter
        // reads the same key and group.
        ConfigManager.getPropertyStore().putValue(false, false, "clientId", clientId, "mintimeliste");
    }

    public static String getClientId() {
        // Returns an empty string when no client ID is stored, and the username and password
        // getters do the same.
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "clientId", "mintimeliste", "");
    }

    public static void setPassword(String password) {
        ConfigManager.getPropertyStore().putValue(false, false, "password", password, "mintimeliste");
    }

    public static String getPassword() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "password", "mintimeliste", "");
    }

    public static void setUsername(String username) {
        ConfigManager.getPropertyStore().putValue(false, false, "username", username, "mintimeliste");
    }

    public static String getUsername() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "username", "mintimeliste", "");
    }

    public static void setEnabled(boolean enabled) {
        // Stored as text. isEnabled parses it with Boolean.parseBoolean and defaults to "false",
        // so any stored value other than a case-insensitive "true" reads as disabled.
        ConfigManager.getPropertyStore().putValue(false, false, "enabled", Boolean.toString(enabled), "mintimeliste");
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "enabled", "mintimeliste", "false"));
    }

    public static void setFromDate(Date fromDate) {
        ConfigManager.getPropertyStore().putDate(false, false, "fromDate", fromDate, "mintimeliste");
    }

    /**
     * With no stored date, the default is 1 January 2020, keeping the current time of day from
     * Calendar.getInstance; a call at 14:30 gives 1 January 2020 at 14:30 local time.
     */
    public static Date getFromDate() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2020);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        Date start = cal.getTime();
        return ConfigManager.getPropertyStore().getDate(false, false, "fromDate", "mintimeliste", start);
    }
}
