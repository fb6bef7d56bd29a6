/*
 * Holds the depreciation settings for assets. These are an art, three accounts, a depreciation
 * time and a monthly-accumulation flag, all stored as properties under the "assets" category.
 * getViewComponents reads the current stored values into fresh editing components and places them
 * into the view. save writes each component's value back through the public static setters. The
 * static getters and setters use the same keys, so other code can read or change the settings
 * without building the page. save only writes after getViewComponents has run, because it checks
 * that view is non-null.
 */
package com.garrevex.olfi.modules.assets.ui.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class AssetDeprecationOptionPage implements GarrevexOptionsPage {
    /**
     * Non-null only between getViewComponents and save or destroyViewComponents; save uses it to
     * tell whether there are components to read.
     */
    private AssetDeprecationOptionView view;
    private IdNameJDataComboTable art;
    private IdNameJDataComboTable distributionAccount;
    private IdNameJDataComboTable activationAccount;
    private IdNameJDataComboTable accumulatedDeprecationAccount;
    private JTextField deprecationTime;

    /**
     * Property keys in the store, each paired with assetsCategory; changing one makes the getters
     * stop finding values already saved under the old key.
     */
    private static final String deprecationAccountPropertyName = "deprecationAccount";
    private static final String deprecationActivationAccountPropertyName = "deprecationActivationAccount";
    private static final String deprecationAccumulationAccountPropertyName = "deprecationAccumulationAccount";
    private static final String deprecationTimePropertyName = "deprecationTime";
    private static final String deprecationArtPropertyName = "deprecationArt";
    private static final String assetsCategory = "assets";
    private static final String accumulateMonthlyPropertyName = "accumulateMonthly";

    /**
     * Built in getViewComponents and read by save, like the private component fields above.
     */
    JCheckBox accumulateMonthly;

    @Override
    public String getName() {
        return "Avskrivningsoppsett";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/deprecation.png");
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip() {
        return "Avskrivnings konto og art";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // A new view and new components on every call, so edits left unsaved in an earlier view
        // are dropped and values are reloaded from the store.
        view = new AssetDeprecationOptionView();

        // Each combo table starts with the stored id converted to a string as its selection; the
        // account tables all use the same column and table names and differ only in their initial
        // id.
        art = new IdNameJDataComboTable("bilagsartid", "navn", "bilagsart",
                null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getArt()), true);
        distributionAccount = new IdNameJDataComboTable("kontoid", "navn", "konto",
                null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getAccount()), true);
        activationAccount = new IdNameJDataComboTable("kontoid", "navn", "konto",
                null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getActivationAccount()), true);
        accumulatedDeprecationAccount = new IdNameJDataComboTable("kontoid", "navn", "konto",
                null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getAccumulatedDeprecationAccount()), true);
        accumulateMonthly = new JCheckBox("Bruk månedlig avskriving", getAccumulateMonthly());

        // The document is set before the text because setDocument replaces the field's model,
        // which would discard text set earlier.
        deprecationTime = new JTextField();
        {
            // Two characters, digits only, no minus sign, so the page can only enter 0 to 99; a
            // stored 10 shows as "10".
            JTextFieldLimit jTextFieldLimit = new JTextFieldLimit(2);
            jTextFieldLimit.setIntegerOnly(true);
            jTextFieldLimit.setNegativeNumberAllowed(false);
            deprecationTime.setDocument(jTextFieldLimit);
            deprecationTime.setText(Integer.toString(getDeprecationTime()));
        }

        // Each live component goes into the view under the name given here, so these strings must
        // match the names the view uses.
        GroupUtil.replaceComponent(view, "art", art);
        GroupUtil.replaceComponent(view, "distributionAccount", distributionAccount);
        GroupUtil.replaceComponent(view, "activationAccount", activationAccount);
        GroupUtil.replaceComponent(view, "accumulatedDeprecationAccount", accumulatedDeprecationAccount);
        GroupUtil.replaceComponent(view, "deprecationTime", deprecationTime);
        GroupUtil.replaceComponent(view, "accumulateMonthly", accumulateMonthly);

        // One entry pairing the page title with the whole view.
        return new Pair[]{
                new Pair<String, JComponent>("Avskrivningsoppsett", view)
        };
    }

    @Override
    public void destroyViewComponents() {
        view = null;
        art = null;
        distributionAccount = null;
        activationAccount = null;
        accumulatedDeprecationAccount = null;
        deprecationTime = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ASSETS;
    }

    @Override
    public SaveResult save() throws SaveException {
        // Each value is saved in its own try block, so one failure skips only that setting. For
        // example, an empty time field makes parseInt("") throw, the stored time stays as it was,
        // and the flag is still saved.
        if (view != null) {
            try {
                setArt(Integer.parseInt(art.getSelectedId()));
            } catch (Throwable t) {
            }
            try {
                setAccount(Integer.parseInt(distributionAccount.getSelectedId()));
            } catch (Throwable t) {
            }
            try {
                setActivationAccount(Integer.parseInt(activationAccount.getSelectedId()));
            } catch (Throwable t) {
            }
            try {
                setAccumulatedDeprecationAccount(Integer.parseInt(accumulatedDeprecationAccount.getSelectedId()));
            } catch (Throwable t) {
            }
            try {
                setDeprecationTime(Integer.parseInt(deprecationTime.getText()));
            } catch (Throwable t) {
            }
            try {
                setAccumulateMonthly(accumulateMonthly.isSelected());
            } catch (Throwable t) {
            }
        }
        // Clearing view makes a second save without rebuilding the components write nothing.
        view = null;
        return SaveResult.OK;
    }

    /**
     * Falls back to 15 both when no value is stored and when the stored text is not a number. The
     * account and time getters below let NumberFormatException escape instead.
     */
    public static int getArt() {
        String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, deprecationArtPropertyName,
                assetsCategory, "15");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 15;
        }
    }

    /**
     * "1230" is passed as the default when the key holds no value; the same default is used for
     * all three accounts.
     */
    public static int getAccount() {
        String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, deprecationAccountPropertyName,
                assetsCategory, "1230");
        return Integer.parseInt(value);
    }

    /**
     * Values are stored as decimal strings, the form the getters parse back.
     */
    public static void setArt(int art) {
        ConfigManager.getPropertyStore().putValue(false, false, deprecationArtPropertyName, Integer.toString(art),
                assetsCategory);
    }

    public static void setAccount(int account) {
        ConfigManager.getPropertyStore().putValue(false, false, deprecationAccountPropertyName,
                Integer.toString(account), assetsCategory);
    }

    public static int getActivationAccount() {
        String value = ConfigManager.getPropertyStore().getValueNotNull(false, false,
                deprecationActivationAccountPropertyName, assetsCategory, "1230");
        return Integer.parseInt(value);
    }

    public static int getAccumulatedDeprecationAccount() {
        String value = ConfigManager.getPropertyStore().getValueNotNull(false, false,
                deprecationAccumulationAccountPropertyName, assetsCategory, "1230");
        return Integer.parseInt(value);
    }

    /**
     * Default is 10; values saved from this page stay within 0 to 99 because of the two-digit
     * field limit.
     */
    public static int getDeprecationTime() {
        String value = ConfigManager.getPropertyStore().getValueNotNull(false, false,
                deprecationTimePropertyName, assetsCategory, "10");
        return Integer.parseInt(value);
    }

    public static void setActivationAccount(int account) {
        ConfigManager.getPropertyStore().putValue(false, false, deprecationActivationAccountPropertyName,
                Integer.toString(account), assetsCategory);
    }

    public static void setAccumulatedDeprecationAccount(int account) {
        ConfigManager.getPropertyStore().putValue(false, false, deprecationAccumulationAccountPropertyName,
                Integer.toString(account), assetsCategory);
    }

    public static void setDeprecationTime(int years) {
        ConfigManager.getPropertyStore().putValue(false, false, deprecationTimePropertyName,
                Integer.toString(years), assetsCategory);
    }

    /**
     * Stored as a boolean rather than as text, with false as the default.
     */
    public static boolean getAccumulateMonthly() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, accumulateMonthlyPropertyName, assetsCategory, false);
    }

    public static void setAccumulateMonthly(boolean accumulateMonthly) {
        ConfigManager.getPropertyStore().putBoolean(false, false, accumulateMonthlyPropertyName, accumulateMonthly, assetsCategory);
    }
}
