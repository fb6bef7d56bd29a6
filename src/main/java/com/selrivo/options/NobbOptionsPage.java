/*
 * Stores the Nobb web service settings in the shared property store under the "Nobb" group and
 * offers a client options page to edit them. Static getters and setters read and write each key,
 * so other code can read the settings without an instance of the page. The page fills its editors
 * from the store in getViewComponents, and save writes them back. It then either asks for a relog
 * when the on/off flag changed, or pushes the new values into the credentials through
 * NobbUserInstaller. getNobbClient caches one client built from the stored user and password, and
 * save clears that cache so the next call rebuilds it.
 */
package com.selrivo.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.nobb.NobbClient;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class NobbOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "Nobb";
    /**
     * The checkboxes are created again on each getViewComponents call, unlike the text fields
     * below, which live as long as the page does.
     */
    private JCheckBox usingNobb;
    private JTextField nobbUsername = new JTextField();
    private JPasswordField nobbPassword = new JPasswordField();
    private JTextField nobbMerchandiseOwner = new JTextField();
    private JTextField nobbMerchandiseProducer = new JTextField();
    private JCheckBox useNobbStructureAsMain;
    private JCheckBox useNobbStructureAsPriceStructure;
    private NobbOptionsView layout;
    private JCheckBox test;

    /**
     * The text fields exist once per page, so their focus and select-all helpers are attached here
     * only once; each checkbox gets its focus wiring when it is created.
     */
    public NobbOptionsPage() {
        UiUtils.enterNextFocus(new Component[]{nobbUsername, nobbPassword, nobbMerchandiseOwner, nobbMerchandiseProducer});
        UiUtils.selectAllText(new Component[]{nobbUsername, nobbPassword, nobbMerchandiseOwner, nobbMerchandiseProducer});
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/package_money.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for nobb web service integrasjon";
    }

    /**
     * Builds a fresh view on each call and loads every editor from the stored values, so unsaved
     * edits from an earlier view are dropped. Each editor is put into the layout under the name
     * given with it, and the single returned tab is titled "Innstillinger".
     */
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        layout = new NobbOptionsView();
        usingNobb = new JCheckBox("Bruk nobb webservice varesøk", isUsingNobb());
        nobbUsername.setText(getNobbWsUserName());
        nobbPassword.setText(getNobbWsUserPassword());
        nobbMerchandiseOwner.setText(getNobbMerchandiseOwnerId());
        nobbMerchandiseProducer.setText(getNobbMerchandiseProducerId());
        useNobbStructureAsPriceStructure = new JCheckBox("Bruk Nobb varegruppestrukur som prisgruppe", isNobbMerchandiseGroupAsPriceGroup());
        useNobbStructureAsMain = new JCheckBox("Bruk Nobb varegruppestrukur som hovedstruktur", isNobbMerchandiseGroupPrimaryGrouping());
        test = new JCheckBox("Nobb testmiljø", isUsingNobbTest());

        UiUtils.enterNextFocus(new Component[]{usingNobb, useNobbStructureAsPriceStructure, useNobbStructureAsMain, test});
        GroupUtil.replaceComponent(layout, "usingNobb", usingNobb);
        GroupUtil.replaceComponent(layout, "nobbUsername", nobbUsername);
        GroupUtil.replaceComponent(layout, "nobbPassword", nobbPassword);
        GroupUtil.replaceComponent(layout, "nobbMerchandiseOwner", nobbMerchandiseOwner);
        GroupUtil.replaceComponent(layout, "nobbMerchandiseProducer", nobbMerchandiseProducer);
        GroupUtil.replaceComponent(layout, "useNobbStructureAsPriceStructure", useNobbStructureAsPriceStructure);
        GroupUtil.replaceComponent(layout, "useNobbStructureAsMain", useNobbStructureAsMain);
        GroupUtil.replaceComponent(layout, "test", test);
        return new Pair[]{new Pair("Innstillinger", layout)};
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.MERCHANDISE;
    }

    /**
     * Writes the editors back only while a view exists; after destroyViewComponents nothing is
     * written. The old on/off flag is read before setUsingNobb overwrites it. Example: if the
     * stored flag is false and the box is now ticked, the values are saved and RELOG is returned
     * without calling installNobb. If the flag is unchanged, installNobb copies the new values
     * into the credentials and OK is returned. Both paths drop the cached client.
     */
    @Override
    public SaveResult save() {
        if (layout != null) {
            boolean oldUsing = isUsingNobb();
            setNobbWsUserName(nobbUsername.getText());
            setNobbWsUserPassword(new String(nobbPassword.getPassword()));
            setNobbMerchandiseOwnerId(nobbMerchandiseOwner.getText());
            setNobbMerchandiseProducerId(nobbMerchandiseProducer.getText());
            setUsingNobb(usingNobb.isSelected());
            setNobbMerchandiseGroupPrimaryGrouping(useNobbStructureAsMain.isSelected());
            setNobbMerchandiseGroupAsPriceGroup(useNobbStructureAsPriceStructure.isSelected());
            setUsingNobbTest(test.isSelected());
            if (oldUsing != usingNobb.isSelected()) {
                client = null;
                return SaveResult.RELOG;
            }
            NobbUserInstaller.installNobb();
        }
        // Also reached when there is no view, so the cached client is rebuilt on its next use even
        // when nothing was written.
        client = null;
        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public void destroyViewComponents() {
        // Clearing layout is what makes a later save skip the writes.
        layout = null;
    }

    /**
     * Boolean settings go through Boolean.parseBoolean, so a missing value or any text other than
     * "true" (in any case) reads as false.
     */
    public static boolean isNobbMerchandiseGroupPrimaryGrouping() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "primaryMerchandiseGroup", "Nobb"));
    }

    public static void setNobbMerchandiseGroupPrimaryGrouping(boolean nobbMerchandiseGroupPrimaryGrouping) {
        ConfigManager.getPropertyStore().putValue(false, false, "primaryMerchandiseGroup", Boolean.toString(nobbMerchandiseGroupPrimaryGrouping), "Nobb");

    }

    public static boolean isNobbMerchandiseGroupAsPriceGroup() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "useNobbGroupForPrice", "Nobb"));
    }

    public static void setNobbMerchandiseGroupAsPriceGroup(boolean nobbMerchandiseGroupAsPriceGroup) {
        ConfigManager.getPropertyStore().putValue(false, false, "useNobbGroupForPrice", Boolean.toString(nobbMerchandiseGroupAsPriceGroup), "Nobb");
    }

    /**
     * String settings come back exactly as stored. These getters feed both the page's editors and
     * NobbUserInstaller.
     */
    public static String getNobbWsUserName() {
        return ConfigManager.getPropertyStore().getValue(false, false, "wsUser", "Nobb");
    }

    public static void setNobbWsUserName(String user) {
        ConfigManager.getPropertyStore().putValue(false, false, "wsUser", user, "Nobb");
    }

    public static String getNobbWsUserPassword() {
        return ConfigManager.getPropertyStore().getValue(false, false, "wsPassword", "Nobb");

    }

    public static void setNobbWsUserPassword(String password) {
        ConfigManager.getPropertyStore().putValue(false, false, "wsPassword", password, "Nobb");
    }

    public static String getNobbMerchandiseOwnerId() {
        return ConfigManager.getPropertyStore().getValue(false, false, "merchandiseOwnerId", "Nobb");
    }

    public static void setNobbMerchandiseOwnerId(String merchandiseOwnerId) {
        ConfigManager.getPropertyStore().putValue(false, false, "merchandiseOwnerId", merchandiseOwnerId, "Nobb");
    }

    public static String getNobbMerchandiseProducerId() {
        return ConfigManager.getPropertyStore().getValue(false, false, "merchandiseProducerId", "Nobb");
    }

    public static void setNobbMerchandiseProducerId(String merchandiseProducerId) {
        ConfigManager.getPropertyStore().putValue(false, false, "merchandiseProducerId", merchandiseProducerId, "Nobb");
    }

    public static boolean isUsingNobbTest() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "test", "Nobb"));
    }

    public static void setUsingNobbTest(boolean test) {
        ConfigManager.getPropertyStore().putValue(false, false, "test", Boolean.toString(test), "Nobb");
    }

    public static boolean isUsingNobb() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "usingNobb", "Nobb"));
    }

    public static void setUsingNobb(boolean useNobb) {
        ConfigManager.getPropertyStore().putValue(false, false, "usingNobb", Boolean.toString(useNobb), "Nobb");
    }
    /**
     * Shared by every caller of getNobbClient; save resets it to null.
     */
    private static NobbClient client = null;

    /**
     * Returns the cached client whenever one exists, even if the flag has been switched off since
     * it was built, until save clears it. Otherwise it builds a client from the stored user name
     * and password, but only when usingNobb is true. When the flag is false it returns null, so
     * callers must check for null.
     */
    public static NobbClient getNobbClient() {
        if (client == null) {
            if (isUsingNobb()) {
                client = new NobbClient(getNobbWsUserName(), getNobbWsUserPassword());
            } else {
                client = null;
            }
        } else {
            System.out.println("Har nobb client fra før og bruker den ");
        }
        return client;
    }

}
