/*
 * Options page that edits the Nobb web service settings and keeps them as string values in the
 * shared property store, under the group NAME. The text fields are created once in the constructor
 * and reused. The check boxes and the NobbOptionsView layout are rebuilt on every
 * getViewComponents call, which fills each control from the stored values. save writes only while
 * a layout exists, so it must come after getViewComponents and before destroyViewComponents.
 * NobbUserInstaller reads the static getters to copy these settings into NobbCredentials.
 */
package com.garrevex.olfi.modules.varer.nobb.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.selrivo.options.NobbOptionsView;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class NobbOptionsPage implements GarrevexOptionsPage {

    /**
     * NAME is both the page name and the property group passed to every store read and write, so
     * changing it would separate the page from values saved under the old group.
     */
    public static final String NAME = "Nobb";
    private JCheckBox usingNobb;
    private JTextField nobbUsername;
    private JPasswordField nobbPassword;
    private JTextField nobbMerchandiseOwner;
    private JTextField nobbMerchandiseProducer;
    private JCheckBox useNobbStructureAsMain;
    private JCheckBox useNobbStructureAsPriceStructure;
    /**
     * Besides holding the view, layout serves as the loaded flag checked by save: it is null
     * before the first getViewComponents call and after destroyViewComponents.
     */
    private NobbOptionsView layout;
    private JCheckBox test;

    /**
     * Only the four text fields are built here, so they outlive view rebuilds; the check boxes are
     * recreated each time the view is built.
     */
    public NobbOptionsPage() {
        this.nobbUsername = new JTextField();
        this.nobbPassword = new JPasswordField();
        this.nobbMerchandiseOwner = new JTextField();
        this.nobbMerchandiseProducer = new JTextField();

        //Customize behavior of fields
        UiUtils.enterNextFocus(new Component[]{nobbUsername, nobbPassword, nobbMerchandiseOwner,nobbMerchandiseProducer});
        UiUtils.selectAllText(new Component[]{nobbUsername, nobbPassword, nobbMerchandiseOwner,nobbMerchandiseProducer});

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

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // A fresh layout and fresh check boxes are made on every call, and every control is
        // refilled from the property store, so edits that were never saved from an earlier opening
        // are discarded.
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

        // Each control is put into the layout under a name string, so these strings are tied to
        // the names used by NobbOptionsView.
        GroupUtil.replaceComponent(layout, "usingNobb", usingNobb);
        GroupUtil.replaceComponent(layout, "nobbUsername", nobbUsername);
        GroupUtil.replaceComponent(layout, "nobbPassword", nobbPassword);
        GroupUtil.replaceComponent(layout, "nobbMerchandiseOwner", nobbMerchandiseOwner);
        GroupUtil.replaceComponent(layout, "nobbMerchandiseProducer", nobbMerchandiseProducer);
        GroupUtil.replaceComponent(layout, "useNobbStructureAsPriceStructure", useNobbStructureAsPriceStructure);
        GroupUtil.replaceComponent(layout, "useNobbStructureAsMain", useNobbStructureAsMain);
        GroupUtil.replaceComponent(layout, "test", test);

        // Returns one tab titled "Innstillinger" holding the whole layout. The array is created
        // with the raw Pair type because Java cannot create arrays of a parameterised type.
        return new Pair[]{new Pair<String, JComponent>("Innstillinger", layout)};
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.MERCHANDISE;
    }

    @Override
    public SaveResult save() {
        // If the page was never shown or has already been destroyed, nothing is written and OK is
        // returned.
        if (layout != null)//-> loaded
        {
            // The usage flag is read before setUsingNobb overwrites it, so the check further down
            // can tell whether the user toggled it.
            boolean oldUsing = isUsingNobb();

            setNobbWsUserName(nobbUsername.getText());
            // getPassword returns a char array, which is turned into a String for the store.
            setNobbWsUserPassword(new String(nobbPassword.getPassword()));

            setNobbMerchandiseOwnerId(nobbMerchandiseOwner.getText());
            setNobbMerchandiseProducerId(nobbMerchandiseProducer.getText());

            setUsingNobb(usingNobb.isSelected());

            setNobbMerchandiseGroupPrimaryGrouping(this.useNobbStructureAsMain.isSelected());

            setNobbMerchandiseGroupAsPriceGroup(this.useNobbStructureAsPriceStructure.isSelected());

            setUsingNobbTest(this.test.isSelected());

            // If Nobb usage was switched on or off, the method returns RELOG and does not push
            // credentials now. If usage is unchanged, the new credentials are applied at once.
            // Example: stored true and the box unchecked gives RELOG, with no installNobb call.
            if (oldUsing != this.usingNobb.isSelected()) {
                return SaveResult.RELOG;
            } else {
                NobbUserInstaller.installNobb(); //Usage unchanged - update credentials
            }
        }
        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public void destroyViewComponents() {
        layout = null;
    }

    /**
     * Flags are stored as the text of Boolean.toString. Boolean.parseBoolean gives false for null
     * or any text other than "true" (case ignored), so an option that was never set reads as
     * false.
     */
    public static boolean isNobbMerchandiseGroupPrimaryGrouping() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "primaryMerchandiseGroup", NAME));
    }

    public static void setNobbMerchandiseGroupPrimaryGrouping(boolean nobbMerchandiseGroupPrimaryGrouping) {
        ConfigManager.getPropertyStore().putValue(false, false, "primaryMerchandiseGroup", Boolean.toString(nobbMerchandiseGroupPrimaryGrouping), NAME);
    }

    public static boolean isNobbMerchandiseGroupAsPriceGroup() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "useNobbGroupForPrice", NAME));
    }

    public static void setNobbMerchandiseGroupAsPriceGroup(boolean nobbMerchandiseGroupAsPriceGroup) {
        ConfigManager.getPropertyStore().putValue(false, false, "useNobbGroupForPrice", Boolean.toString(nobbMerchandiseGroupAsPriceGroup), NAME);
    }

    //<editor-fold defaultstate="collapsed" desc="getters and setters">
    public static String getNobbWsUserName() {
        return ConfigManager.getPropertyStore().getValue(false, false, "wsUser", NAME);
    }

    public static void setNobbWsUserName(String user) {
        ConfigManager.getPropertyStore().putValue(false, false, "wsUser", user, NAME);
    }

    public static String getNobbWsUserPassword() {
        return ConfigManager.getPropertyStore().getValue(false, false, "wsPassword", NAME);
    }

    public static void setNobbWsUserPassword(String password) {
        ConfigManager.getPropertyStore().putValue(false, false, "wsPassword", password, NAME);
    }

    public static String getNobbMerchandiseOwnerId() {
        return ConfigManager.getPropertyStore().getValue(false, false, "merchandiseOwnerId", NAME);
    }

    public static void setNobbMerchandiseOwnerId(String merchandiseOwnerId) {
        ConfigManager.getPropertyStore().putValue(false, false, "merchandiseOwnerId", merchandiseOwnerId, NAME);
    }

    public static String getNobbMerchandiseProducerId() {
        return ConfigManager.getPropertyStore().getValue(false, false, "merchandiseProducerId", NAME);
    }

    public static void setNobbMerchandiseProducerId(String merchandiseProducerId) {
        ConfigManager.getPropertyStore().putValue(false, false, "merchandiseProducerId", merchandiseProducerId, NAME);
    }
    
    /**
     * The "test" flag is handed on by NobbUserInstaller as the developer flag of NobbCredentials.
     */
    public static boolean isUsingNobbTest() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "test", NAME));
    }

    public static void setUsingNobbTest(boolean test) {
        ConfigManager.getPropertyStore().putValue(false, false, "test", Boolean.toString(test), NAME);
    }
    
    /**
     * This is the flag whose change makes save ask for a relog instead of applying credentials
     * directly.
     */
    public static boolean isUsingNobb() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "usingNobb", NAME));
    }

    public static void setUsingNobb(boolean useNobb) {
        ConfigManager.getPropertyStore().putValue(false, false, "usingNobb", Boolean.toString(useNobb), NAME);
    }
    //</editor-fold>
}
