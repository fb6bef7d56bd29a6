/*
 * Provides a settings page with eight text fields: customer id, user name, password, a host
 * address and four more address settings. Each value is loaded from and saved to the shared
 * property store under one group key. getViewComponents builds the panel and the fields from the
 * stored values, save writes every field back, and destroyViewComponents drops the references. The
 * static getters and setters work without a page instance, and the static install check combines a
 * licence check with the three stored credentials.
 */
package com.garrevex.olfi.modules.purre.lindorff.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LindorffOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "Lindorff";
    /**
     * Created anew by each getViewComponents call; null before the first call and after
     * destroyViewComponents.
     */
    private LindorffOptionsPanel view;
    private JTextField customerId;
    private JTextField username;
    private JPasswordField password;
    private JTextField sftpAdresse;

    private JTextField sftpAdresseInbox;
    private JTextField sftpAdresseInboxProcessed;
    private JTextField sftpAdresseOutbox;
    private JTextField sftpAdresseOutboxProcessed;

    public LindorffOptionsPage() {

    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/dude1.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for " + NAME;
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        view = new LindorffOptionsPanel();
        replaceComponents();
        customerId = new JTextField(getLindorffCustomerId());
        password = new JPasswordField(getLindorffPassword());
        username = new JTextField(getLindorffUsername());
        sftpAdresse = new JTextField(getLindorfSftpAdresse());
        sftpAdresseInbox = new JTextField(getLindorfSftpAdresseInbox());
        sftpAdresseInboxProcessed = new JTextField(getLindorfSftpAdresseInboxProcessed());
        sftpAdresseOutbox = new JTextField(getLindorfSftpAdresseOutbox());
        sftpAdresseOutboxProcessed = new JTextField(getLindorfSftpAdresseOutboxProcessed());
        // Runs after all eight fields have been built from stored values, handing both the panel
        // and this page to GroupUtil.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        // Enter-to-next-focus and select-all handling are set up for the first four fields only.
        UiUtils.enterNextFocus(new Component[]{customerId, password, username, sftpAdresse});
        UiUtils.selectAllText(new Component[]{customerId, password, username, sftpAdresse});
        return new Pair[]{new Pair("Lindorff brukerinformasjon", view)};
    }

    @Override
    public void destroyViewComponents() {
        // Only the panel, the customer id and the password are cleared; the other six fields keep
        // their last components.
        view = null;
        customerId = null;
        password = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ACCOUNTING;
    }

    @Override
    public SaveResult save() throws SaveException {
        // customerId acts as the sign that the view exists: before getViewComponents or after
        // destroyViewComponents it is null and nothing is written, yet OK is still returned.
        if (customerId != null) {
            // All eight values are written each time, whether changed or not.
            setLindorffUsername(username.getText());
            setLindorffCustomerId(customerId.getText());
            setLindorffPassword(password.getText());
            setLindorfSftpAdresse(sftpAdresse.getText());
            setLindorfSftpAdresseInbox(sftpAdresseInbox.getText());
            setLindorfSftpAdresseInboxProcessed(sftpAdresseInboxProcessed.getText());
            setLindorfSftpAdresseOutbox(sftpAdresseOutbox.getText());
            setLindorfSftpAdresseOutboxProcessed(sftpAdresseOutboxProcessed.getText());
        }
        return SaveResult.OK;
    }

    /**
     * Hands the panel and this page to GroupUtil; this is the same call that getViewComponents
     * repeats later.
     */
    private void replaceComponents() {
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    /**
     * Each setter stores its value with putValue under a fixed key in one shared group; the paired
     * getter reads that key through getValueNotNull, with the last argument as the default.
     */
    public static void setLindorffUsername(String id) {
        ConfigManager.getPropertyStore().putValue(false, false, "username", id, "lindorff");
    }

    public static String getLindorffUsername() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "username", "lindorff", "");
    }

    public static void setLindorffCustomerId(String id) {
        ConfigManager.getPropertyStore().putValue(false, false, "customerId", id, "lindorff");
    }

    /**
     * Defaults to the one-character value K, which is too short for the install check, so an unset
     * customer id counts as not installed.
     */
    public static String getLindorffCustomerId() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "customerId", "lindorff", "K");
    }

    public static void setLindorffPassword(String password) {
        ConfigManager.getPropertyStore().putValue(false, false, "password", password, "lindorff");
    }

    public static String getLindorffPassword() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "password", "lindorff", "");
    }

    /**
     * Defaults to a fixed host name when nothing is stored.
     */
    public static String getLindorfSftpAdresse() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "sftpAdresse", "lindorff", "sftp.lindorff.no");
    }

    public static void setLindorfSftpAdresse(String sftpAdresse) {
        ConfigManager.getPropertyStore().putValue(false, false, "sftpAdresse", sftpAdresse, "lindorff");
    }

    /**
     * Returns false unless the licence manager reports the fixed product code as bought. Then
     * customer id, user name and password must each be non-null and at least two characters long;
     * for example, a user name of ab passes and a fails.
     */
    public static boolean isLindorffInstalled() {
        if (!LicenseManager.getInstance().isProductBought("34005")) {
            return false;
        }
        String lindorffUsername = LindorffOptionsPage.getLindorffUsername();
        String lindorffPassword = LindorffOptionsPage.getLindorffPassword();
        String lindorffCustomerId = LindorffOptionsPage.getLindorffCustomerId();
        return lindorffCustomerId != null && lindorffCustomerId.length() > 1
                && lindorffUsername != null && lindorffUsername.length() > 1
                && lindorffPassword != null && lindorffPassword.length() > 1;
    }

    /**
     * The inbox and outbox settings default to inbox and outbox, and both processed settings
     * default to an empty string.
     */
    public static String getLindorfSftpAdresseInbox() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "sftpAdresseInbox", "lindorff", "inbox");
    }

    public static void setLindorfSftpAdresseInbox(String s) {
        ConfigManager.getPropertyStore().putValue(false, false, "sftpAdresseInbox", s, "lindorff");
    }

    public static String getLindorfSftpAdresseInboxProcessed() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "sftpAdresseInboxProcessed", "lindorff", "");
    }

    public static void setLindorfSftpAdresseInboxProcessed(String s) {
        ConfigManager.getPropertyStore().putValue(false, false, "sftpAdresseInboxProcessed", s, "lindorff");
    }

    public static String getLindorfSftpAdresseOutbox() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "sftpAdresseOutbox", "lindorff", "outbox");
    }

    public static void setLindorfSftpAdresseOutbox(String s) {
        ConfigManager.getPropertyStore().putValue(false, false, "sftpAdresseOutbox", s, "lindorff");
    }

    public static String getLindorfSftpAdresseOutboxProcessed() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "sftpAdresseOutboxProcessed", "lindorff", "");
    }

    public static void setLindorfSftpAdresseOutboxProcessed(String s) {
        ConfigManager.getPropertyStore().putValue(false, false, "sftpAdresseOutboxProcessed", s, "lindorff");
    }
}
