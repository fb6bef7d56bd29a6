/*
 * Provides a user-level options page in the orders category with two check boxes: one for a
 * low-stock alert during order entry and one for hiding DB in the order view. Each box is backed
 * by a static getter and setter over the property store. getViewComponents seeds the boxes from
 * the stored values and swaps them into placeholders in a new OrderUserSettingsView. save writes
 * them back only while the boxes exist, and destroyViewComponents clears them. The two settings
 * live in different property categories, orderAlerts and order.
 */
package com.garrevex.olfi.modules.ordre.options;

import com.garrevex.core.config.ConfigManager;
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
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class OrderUserSettingsPage implements GarrevexOptionsPage
{

    private JCheckBox showNotEnoughInStorageAlert;
    private JCheckBox hideDb;
    /**
     * Shared as both the page name and its tooltip.
     */
    public static final String title = "Meldinger";
    private static final String orderAlertsCategory = "orderAlerts";
    private static final String propertyCategory = "order";

    @Override
    public String getName()
    {
        return title;
    }

    @Override
    public Icon getSmallIcon()
    {
        return GarrevexIcons.getIcon("images/16/megaphone.png");
    }

    @Override
    public OptionsPageType getOptionsPageType()
    {
        return OptionsPageType.USER_OPTIONS_PAGE;
    }

    @Override
    public String getTooltip()
    {
        return title;
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents()
    {

        System.out.println("mekker ui!");
        OrderUserSettingsView orderMessages = new OrderUserSettingsView();
        // Both boxes start from the stored values, so saving without edits keeps the settings as
        // they are.
        showNotEnoughInStorageAlert = new JCheckBox("Vis varsel for manglende lagerdekning ved ordregistrering", OrderUserSettingsPage.isShowNotEnoughInStorageAlert());
        hideDb = new JCheckBox("Skjul DB i ordrebilde", OrderUserSettingsPage.isHideDb());
        UiUtils.enterNextFocus(new Component[]{showNotEnoughInStorageAlert, hideDb});
        GroupUtil.replaceComponent(orderMessages, "showNotEnoughInStorageAlert", showNotEnoughInStorageAlert);
        // The placeholder is named "hideDB" with a capital B, unlike the field and the property
        // key hideDb.
        GroupUtil.replaceComponent(orderMessages, "hideDB", hideDb);

        return new Pair[]
        {
            new Pair<>("Ordrebilde", orderMessages)
        };
    }

    @Override
    public void destroyViewComponents()
    {
        showNotEnoughInStorageAlert = null;
        hideDb = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory()
    {
        return GarrevexOptionsCategory.ORDERS;
    }

    @Override
    public SaveResult save() throws SaveException
    {
        // Only the first box is checked because both are set and cleared together, so hideDb is
        // non-null here too. With no open view nothing is written and OK is returned.
        if (showNotEnoughInStorageAlert != null)
        {
            setShowNotEnoughInStorageAlert(showNotEnoughInStorageAlert.isSelected());
            setHideDb(hideDb.isSelected());
        }
        return SaveResult.OK;
    }

    public static boolean isHideDb()
    {
        // Defaults to false when unset. The first flag is true here, whereas
        // OrderCollectingController passes false, and the setter passes the same flags.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "hideDb", propertyCategory, "false"));
    }

    public static void setHideDb(boolean hide)
    {
        ConfigManager.getPropertyStore().putValue(true, false, "hideDb", Boolean.toString(hide), propertyCategory);
    }

    public static boolean isShowNotEnoughInStorageAlert()
    {
        // Defaults to true, so the alert is on for users who have never saved this page.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, "showNotEnoughInStorageAlert", orderAlertsCategory, "true"));
    }

    public static void setShowNotEnoughInStorageAlert(boolean showAlert)
    {
        ConfigManager.getPropertyStore().putValue(true, false, "showNotEnoughInStorageAlert", Boolean.toString(showAlert), orderAlertsCategory);
    }
}
