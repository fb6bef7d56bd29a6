/*
 * Options page for customer settings. Each call to getViewComponents creates new checkboxes preset
 * from the stored values for the payment reminder routine, hiding passive customers and the
 * internal order routine, plus a RememberingCheckBox keyed "purreNewInterest". save writes back
 * only those checkboxes that still exist, that is, after getViewComponents and before
 * destroyViewComponents. The internal order flag is cached in a static field after its first read,
 * while the other flags go to the property store on every call.
 */
package com.garrevex.olfi.modules.purre.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class CustomerOptions implements GarrevexOptionsPage {
    private JCheckBox useNewPaymentReminderRutine;
    private JCheckBox hidePassiveCustomersInCustomerView;
    private JCheckBox useNewInternkundeRutine;
    /**
     * Shared by all instances; null means the value has not yet been read from the property store.
     */
    private static Boolean useNewInternkunderutine = null;

    @Override
    public String getName() {
        return "Kundevalg";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/businessmen.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for purring";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // The checkbox fields are reassigned on each call, so save reads only the latest set. The
        // interest checkbox is not kept in a field, so save never writes it.
        return new Pair[]{
                new Pair<String, JComponent>("Purrerutine", useNewPaymentReminderRutine = new JCheckBox("Bruk ny purrerutine", useNewPaymentReminder())),
                new Pair<String, JComponent>("Kundevisning", hidePassiveCustomersInCustomerView = new JCheckBox("Skjul passive kunder i kundevisning", hidePassiveCustomersFromCustomerView())),
                new Pair<String, JComponent>("Rente", new RememberingCheckBox("purreNewInterest", false, "Bruk ny renterutine")),
                new Pair<String, JComponent>("Internkunderutine", useNewInternkundeRutine = new JCheckBox(" Bruk ny internordre rutine", useNewInternkunderutine())),
        };
    }

    @Override
    public void destroyViewComponents() {
        // After this, save writes nothing and still returns OK.
        useNewPaymentReminderRutine = null;
        hidePassiveCustomersInCustomerView = null;
        useNewInternkundeRutine = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.CUSTOMER;
    }


    public static boolean useNewInternkunderutine() {
        if (useNewInternkunderutine == null) {
            // Boolean.parseBoolean yields true only for the text "true", ignoring case. Any other
            // stored text reads as false.
            useNewInternkunderutine = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "bruknyinternordre", "bruknyinternordre", "true"));
        }
        return useNewInternkunderutine;
    }

    public static void setUseNewInternkunderutine(boolean useNew) {
        // The store is written before the cache is updated. Later reads use the cached value and
        // do not reread the store.
        ConfigManager.getPropertyStore().putValue(false, false, "bruknyinternordre", Boolean.toString(useNew), "bruknyinternordre");
        useNewInternkunderutine = useNew;
    }

    public static boolean useNewPaymentReminder() {
        // Not cached, so a value changed elsewhere in the store is seen on the next call.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "BrukNyPurre", "Purre", "true"));
    }

    public static void setUseNewPaymentReminder(boolean useNew) {
        ConfigManager.getPropertyStore().putValue(false, false, "BrukNyPurre", Boolean.toString(useNew), "Purre");
    }

    public static boolean hidePassiveCustomersFromCustomerView() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "hidePassive", "customerView", "false"));
    }

    public static void setHidePassiveCustomersFromCustomerView(boolean hide) {
        ConfigManager.getPropertyStore().putValue(false, false, "hidePassive", Boolean.toString(hide), "customerView");
    }

    public static boolean isUseNewInterest() {
        // A new RememberingCheckBox with the same key and default as the one on the page is used
        // only to read its selection. The label text does not affect the result.
        return new RememberingCheckBox("purreNewInterest", false, "Bruk by renterutine").isSelected();
    }

    @Override
    public SaveResult save() throws SaveException {
        // Each null check skips a checkbox that was never created or has been destroyed. In that
        // case the stored value is left unchanged.
        if (useNewPaymentReminderRutine != null) {
            setUseNewPaymentReminder(useNewPaymentReminderRutine.isSelected());
        }
        if (hidePassiveCustomersInCustomerView != null) {
            setHidePassiveCustomersFromCustomerView(hidePassiveCustomersInCustomerView.isSelected());
        }
        if (useNewInternkundeRutine != null) {
            setUseNewInternkunderutine(useNewInternkundeRutine.isSelected());
        }
        return SaveResult.OK;

    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
