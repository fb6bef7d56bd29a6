/*
 * Provides a settings page for the order integration. It builds a form of five labelled text
 * fields from values in the config property store and writes the edited values back when save
 * runs. Static getters let other code read the same settings. The form fields stay null until
 * getViewComponents runs and are nulled again by destroyViewComponents, so save only writes while
 * the view exists. A single static client is built lazily from the stored settings and cached
 * until save clears it. getAuthHeader derives its value from the same stored username and
 * password.
 */
package com.zentano;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.view.login.LoginForm;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

import org.apache.commons.codec.binary.Base64;

public class ZentaNoOptionPage implements GarrevexOptionsPage {

    /**
     * Config category under which every setting of this page is stored; also returned as the page
     * name.
     */
    private static final String CATEGORY = "ZentaNo";

    /**
     * Property keys used together with CATEGORY; the client name label on the form shows this key
     * text directly.
     */
    private static final String CLIENT_NAME = "clientName";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String STORAGEID = "lagerid";
    private static final String GOODSOWNERID = "goodsOwnerId ";

    /**
     * Scaled to 16x16 pixels once, when the class is initialised.
     */
    public static Icon ICON = LoginForm.scaleImage(GarrevexIcons.getIcon("com/zentano/images/zentano.png"), 16, 16);
    /**
     * Base address of the remote API; the order URL is this value followed by the client name and
     * the API path.
     */
    public static String url = "https://api.ongoingsystems.se/";
    /**
     * Form fields, non-null only between getViewComponents and destroyViewComponents.
     */
    private JTextField clientName;
    private JTextField userName;
    private JTextField password;
    private JTextField goodsOwnerId;
    private JTextField lagerid;
    /**
     * Shared client built by getClient and reset to null by save.
     */
    private static ZentaNoClient client;

    @Override
    public String getName() {
        return ZentaNoOptionPage.CATEGORY;
    }

    @Override
    public Icon getSmallIcon() {
        return ICON;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "ZentaNo instillinger";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        List<Pair<String, JComponent>> componentList = new ArrayList<>();

        JPanel optionsPanel = new JPanel(new SpringLayout());
        // Each field is filled from the stored value, so the form opens showing the current
        // settings.
        clientName = new JTextField(getClientName());
        optionsPanel.add(new JLabel(CLIENT_NAME));
        optionsPanel.add(clientName);

        userName = new JTextField(getUsername());
        optionsPanel.add(new JLabel("Username"));
        optionsPanel.add(userName);

        password = new JTextField(getPassword());
        optionsPanel.add(new JLabel("Passord"));
        optionsPanel.add(password);

        // Numeric settings are turned into text; with nothing stored, goodsOwnerId shows "0" and
        // lagerid shows "1".
        goodsOwnerId = new JTextField(getGoodsOwnerId() + "");
        optionsPanel.add(new JLabel("GoodsOwnerId"));
        optionsPanel.add(goodsOwnerId);

        lagerid = new JTextField(getLagerid() + "");
        optionsPanel.add(new JLabel("Lagerid for ZentaNo"));
        optionsPanel.add(lagerid);

        // Ten components in label/field pairs give 10 / 2 = 5 rows of 2 columns, with 2-pixel
        // margins and gaps.
        SpringUtilities.makeCompactGrid(optionsPanel, optionsPanel.getComponentCount() / 2, 2, 2, 2, 2, 2);
        optionsPanel.setBorder(new EmptyBorder(0, 0, 0, 30));
        componentList.add(new Pair<>("ZentaNo oppsett", optionsPanel));
        return componentList.toArray(new Pair[componentList.size()]);
    }

    @Override
    public void destroyViewComponents() {
        // Clearing the fields makes a later save write nothing until the view is built again.
        clientName = null;
        userName = null;
        password = null;
        goodsOwnerId = null;
        lagerid = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ORDERS;
    }

    @Override
    public SaveResult save() throws SaveException {
        System.out.println("skal lagre ZentaNo oppsett");
        // Only clientName is checked because all five fields are created together in
        // getViewComponents.
        if (clientName != null) {
            setClientName(clientName.getText());
            setUsername(userName.getText());
            setPassword(password.getText());
            setGoodsOwnerId(goodsOwnerId.getText());
            // lagerid is chosen in order: 1, then the company's value if it can be read, then the
            // typed number if it parses. With a company value of 3, the text "abc" stores 3 and
            // the text "7" stores 7.
            int lageridTmp = 1;
            try {
                lageridTmp = Workbench.getFirma().getLagerid();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                lageridTmp = Integer.parseInt(lagerid.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("Set lagerid : " + lageridTmp);
            setLagerid(lageridTmp);
            // Dropping the cached client makes the next getClient call rebuild it with the values
            // just saved.
            client = null;
        }
        return SaveResult.OK;
    }

    public static int getLagerid() {
        // Returns 1 when nothing is stored.
        return ConfigManager.getPropertyStore().getInt(false, false, STORAGEID, CATEGORY, 1);
    }

    public void setLagerid(final int lagerid) {
        ConfigManager.getPropertyStore().putInt(false, false, STORAGEID, lagerid, CATEGORY);
    }

    public static String getClientName() {
        String url = "";
        try {
            // Any exception while reading is swallowed, leaving the empty-string default.
            url = ConfigManager.getPropertyStore().getValue(false, false, CLIENT_NAME, CATEGORY);
        } catch (Exception e) {
        }
        return url;
    }

    public void setClientName(final String url) {
        ConfigManager.getPropertyStore().putValue(false, false, CLIENT_NAME, url, CATEGORY);
    }

    public static String getUsername() {
        String username = "";
        try {
            // Same pattern as getClientName: any exception yields "".
            username = ConfigManager.getPropertyStore().getValue(false, false, USERNAME, CATEGORY);
        } catch (Exception e) {
        }
        return username;
    }

    public void setUsername(final String username) {
        ConfigManager.getPropertyStore().putValue(false, false, USERNAME, username, CATEGORY);
    }

    public void setGoodsOwnerId(final String id) {
        ConfigManager.getPropertyStore().putValue(false, false, GOODSOWNERID, id, CATEGORY);
    }

    public static int getGoodsOwnerId() {
        int goodsOwnerId = 0;
        try {
            // Any exception while reading yields 0.
            goodsOwnerId = ConfigManager.getPropertyStore().getInt(false, false, GOODSOWNERID, CATEGORY, 0);
        } catch (Exception e) {
        }
        return goodsOwnerId;
    }

    public static String getPassword() {
        String password = "";
        try {
            password = ConfigManager.getPropertyStore().getValue(false, false, PASSWORD, CATEGORY);
        } catch (Exception e) {
        }
        return password;
    }

    public void setPassword(final String pass) {
        ConfigManager.getPropertyStore().putValue(false, false, PASSWORD, pass, CATEGORY);
    }

    public static ZentaNoClient getClient() {
        // Built from the stored settings on first use and reused until save clears it.
        if (client == null) {
            client = new ZentaNoClient(getClientName(), getGoodsOwnerId(), getUsername(), getPassword());
            System.out.println("Har ikke ZentaNoClient lager ny");
        }
        return client;
    }

    //Basic Auth header built from the stored username and password
    public static String getAuthHeader() {
        // For "user" and "pass" this gives "Basic dXNlcjpwYXNz". getBytes uses the platform
        // default charset, which affects non-ASCII characters.
        String credentials = getUsername() + ":" + getPassword();
        String userNameAndPassword = Base64.encodeBase64String(credentials.getBytes());
        return "Basic " + userNameAndPassword;
    }

}
