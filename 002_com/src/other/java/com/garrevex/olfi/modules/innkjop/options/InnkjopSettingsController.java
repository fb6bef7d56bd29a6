/*
 * Builds and saves the purchase options page, whose check boxes and radio buttons draw their state
 * from three stores: an InnkjopSettings object loaded as client config, the current company record
 * from Workbench, and single keys in the property store under the "purchase" group.
 * getViewComponents must run before save, because it creates the view, loads settings and creates
 * every control that save later reads. save writes each control back to its own store: the company
 * flag through an SQL update, the standalone keys through the static setters, and the settings
 * object through ConfigUtil. Once settings is null, either because the page was never built or
 * because destroyViewComponents ran, save writes nothing and returns OK.
 */
package com.garrevex.olfi.modules.innkjop.options;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class InnkjopSettingsController implements GarrevexOptionsPage {

    public static final String NAME = "Innkjøpsinnstillinger";
    private InnkjopSettingsView view;
    /**
     * Set in getViewComponents and cleared in destroyViewComponents; save treats a non-null value
     * as proof that the controls exist and can be read.
     */
    private InnkjopSettings settings;
    private JCheckBox printAfterMottak;
    private JCheckBox transferInnkjopToRegnskap;
    private JCheckBox showOwnMerchName;
    private JCheckBox showOwnMerchNameInPurchase;
    private JCheckBox forceSeriesNumber;
    private JCheckBox showDeliveryDate;
    private JCheckBox showDeliveryDateDialogAsDefault;
    /**
     * These three radio buttons share one ButtonGroup and together encode the purchase reception
     * type: new is 1, old is 2, both is 0.
     */
    private JRadioButton bothReceptionRoutines;
    private JRadioButton newReceptionRoutine;
    private JRadioButton oldReceptionRoutine;
    private JCheckBox brukInnkjopGrOverforingOrdreOgProsjekt;


    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/shoppingcart_full.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for innkjøp";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        view = new InnkjopSettingsView();

        // The loaded object holds only printAfterMottak, transferInnkjopToRegnskap and
        // showOwnMerchName; every other control takes its initial state from a static getter
        // backed by the property store.
        settings = ConfigUtil.getClientConfig(false, false, InnkjopSettings.CONFIG_ID, InnkjopSettings.class);

        printAfterMottak = new JCheckBox("Print fra mottak til lager", settings.isPrintAfterMottak());

        // The initial state comes from the company record, not from settings, even though save
        // writes the value to both places.
        transferInnkjopToRegnskap = new JCheckBox("Overføre innkjøp til regnskap", Workbench.getFirma().getInnkjoptilregnskap());
        showOwnMerchName = new JCheckBox("Vis eget varenavn i mottaksbilde", settings.isShowOwnMerchName());
        showOwnMerchNameInPurchase = new JCheckBox("Vis eget varenavn i innkjøp", isShowOwnMerchandiseNameInPurchase());
        bothReceptionRoutines = new JRadioButton("Bruk begge mottaksrutiner");
        newReceptionRoutine = new JRadioButton("Bruk ny mottaksrutine");
        oldReceptionRoutine = new JRadioButton("Bruk gammel mottaksrutine");

        forceSeriesNumber = new JCheckBox("Tvungen registrering av serienummer", isForceSeriesNumberRegistration());
        showDeliveryDate = new JCheckBox("Vis leveringsdato på linje", isShowDeliveryDate());
        showDeliveryDateDialogAsDefault = new JCheckBox("Vis leveringstid dialog som standard", isShowDeliveryDateDialogAsDefault());
        brukInnkjopGrOverforingOrdreOgProsjekt = new JCheckBox("Bruk innkjøp som kalkulerings grunnlag ved overføring til ordre eller prosjekt", isBrukInnkjopGrOverforingOrdreOgProsjekt());


        // Grouping the buttons lets only one be selected at a time, so the if/else chain in save
        // never sees two selections at once.
        ButtonGroup buttonGroup = new ButtonGroup();

        buttonGroup.add(bothReceptionRoutines);
        buttonGroup.add(newReceptionRoutine);
        buttonGroup.add(oldReceptionRoutine);

        // A missing or non-numeric stored value arrives here as 0, so the page then selects both
        // routines.
        int purchaseReceptionType = getPurchaseReceptionType();

        // 1 = new routine, 2 = old routine, anything else = both
        if (purchaseReceptionType == 1) {
            newReceptionRoutine.setSelected(true);
        } else if (purchaseReceptionType == 2) {
            oldReceptionRoutine.setSelected(true);
        } else {
            bothReceptionRoutines.setSelected(true);
        }

        // Runs only after every control exists, because it passes each field to the view by name.
        replaceComponents();

        // The page shows a single entry, titled "Innkjopsinnstillinger", that holds the whole
        // view.
        return new Pair[]{new Pair("Innkjopsinnstillinger", view)};
    }

    @Override
    public void destroyViewComponents() {
        // Clearing settings switches save to its no-op branch, which returns OK without touching
        // any control.
        view = null;
        settings = null;

        printAfterMottak = null;
        transferInnkjopToRegnskap = null;
        showOwnMerchName = null;
        forceSeriesNumber = null;

        bothReceptionRoutines = null;
        newReceptionRoutine = null;
        oldReceptionRoutine = null;

    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.PURCHASE;
    }

    /**
     * Reads "PurchaseReceptionType" from the "purchase" group, with "0" as the default. For
     * example, a stored "2" parses to 2 and selects the old routine, while a stored "x" throws
     * NumberFormatException and falls back to 0.
     */
    public static int getPurchaseReceptionType() {
        try {
            return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "PurchaseReceptionType", "purchase", "0"));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Stores the number as decimal text, so getPurchaseReceptionType parses back the same value.
     */
    public static void setPurchaseReceptionType(int type) {
        ConfigManager.getPropertyStore().putValue(false, false, "PurchaseReceptionType", Integer.toString(type), "purchase");
    }

    /**
     * Boolean.parseBoolean returns true only for "true", ignoring case, so a missing key (null) or
     * any other text reads as false. The other boolean getters below read their keys the same way.
     */
    public static boolean isForceSeriesNumberRegistration() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "ForceSeriesNumber", "purchase"));
    }

    /**
     * Writes "true" or "false", which the matching getter reads back unchanged; each setter below
     * follows this pattern with its own key.
     */
    public static void setForceSeriesNumberRegistration(boolean force) {
        ConfigManager.getPropertyStore().putValue(false, false, "ForceSeriesNumber", Boolean.toString(force), "purchase");
    }

    public static boolean isShowOwnMerchandiseNameInPurchase() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "showOwnMerchandiseName", "purchase"));
    }

    public static void setShowOwnMerchandiseNameInPurchase(boolean show) {
        ConfigManager.getPropertyStore().putValue(false, false, "showOwnMerchandiseName", Boolean.toString(show), "purchase");
    }

    public static boolean isShowDeliveryDate() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "showDeliveryDate", "purchase"));
    }

    public static void setShowDeliveryDate(boolean show) {
        ConfigManager.getPropertyStore().putValue(false, false, "showDeliveryDate", Boolean.toString(show), "purchase");
    }

    public static boolean isShowDeliveryDateDialogAsDefault() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "showDeliveryDateAsDefault", "purchase"));
    }

    public static void setShowDeliveryDateDialogAsDefault(boolean show) {
        ConfigManager.getPropertyStore().putValue(false, false, "showDeliveryDateAsDefault", Boolean.toString(show), "purchase");
    }

    public static boolean isBrukInnkjopGrOverforingOrdreOgProsjekt() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "BrukInnkjopGrOverforingOrdreOgProsjekt", "purchase"));
    }

    public static void setBrukInnkjopGrOverforingOrdreOgProsjekt(boolean bruk) {
        ConfigManager.getPropertyStore().putValue(false, false, "BrukInnkjopGrOverforingOrdreOgProsjekt", Boolean.toString(bruk), "purchase");
    }

    @Override
    public SaveResult save() throws SaveException {
        // Order of writes: settings fields in memory, the company flag in the database, the
        // standalone property keys, then settings as client config.
        if (settings != null) {
            // These calls only change the object in memory; it is persisted in a single step by
            // putClientConfig further down.
            settings.setPrintAfterMottak(printAfterMottak.isSelected());
            settings.setTransferInnkjopToRegnskap(transferInnkjopToRegnskap.isSelected());

            // Updates the current company's innkjoptilregnskap column directly, limited to one row
            // by FIRMAID. The data object is closed in finally, so it is released even when the
            // update throws.
            jData data = new jData();
            try {
                final StringBuffer query = new StringBuffer(512);
                query.append("UPDATE firma SET ");
                query.append("innkjoptilregnskap=" + transferInnkjopToRegnskap.isSelected());
                query.append(" WHERE FIRMAID=" + Workbench.getFirma().getFirmaid() + " ");
                query.append("LIMIT 1");
                data.queryUpdateInt(query.toString());
            } finally {
                data.close();
            }
            setForceSeriesNumberRegistration(forceSeriesNumber.isSelected());

            settings.setShowOwnMerchName(showOwnMerchName.isSelected());
            setShowOwnMerchandiseNameInPurchase(showOwnMerchNameInPurchase.isSelected());

            // Inverse of the mapping in getViewComponents: new routine gives 1, old gives 2, and
            // anything else gives 0.
            if (newReceptionRoutine.isSelected()) {
                setPurchaseReceptionType(1);
            } else if (oldReceptionRoutine.isSelected()) {
                setPurchaseReceptionType(2);
            } else {
                setPurchaseReceptionType(0);
            }

            // Persists the three settings fields under the same CONFIG_ID that getViewComponents
            // loads from.
            ConfigUtil.putClientConfig(settings, false, false, InnkjopSettings.CONFIG_ID);

            setShowDeliveryDate(showDeliveryDate.isSelected());
            setShowDeliveryDateDialogAsDefault(showDeliveryDateDialogAsDefault.isSelected());
            setBrukInnkjopGrOverforingOrdreOgProsjekt(brukInnkjopGrOverforingOrdreOgProsjekt.isSelected());

            // Returns RELOG rather than OK whenever the page was built, whether or not any value
            // changed.
            return SaveResult.RELOG;
        }
        return SaveResult.OK;
    }

    /**
     * Each name string repeats its field name exactly. A new control needs its own call here,
     * since getViewComponents hands back only the view.
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "printAfterMottak", printAfterMottak);
        GroupUtil.replaceComponent(view, "transferInnkjopToRegnskap", transferInnkjopToRegnskap);
        GroupUtil.replaceComponent(view, "showOwnMerchName", showOwnMerchName);
        GroupUtil.replaceComponent(view, "showOwnMerchNameInPurchase", showOwnMerchNameInPurchase);
        GroupUtil.replaceComponent(view, "forceSeriesNumber", forceSeriesNumber);

        GroupUtil.replaceComponent(view, "bothReceptionRoutines", bothReceptionRoutines);
        GroupUtil.replaceComponent(view, "newReceptionRoutine", newReceptionRoutine);
        GroupUtil.replaceComponent(view, "oldReceptionRoutine", oldReceptionRoutine);

        GroupUtil.replaceComponent(view, "showDeliveryDate", showDeliveryDate);
        GroupUtil.replaceComponent(view, "showDeliveryDateDialogAsDefault", showDeliveryDateDialogAsDefault);
        GroupUtil.replaceComponent(view, "brukInnkjopGrOverforingOrdreOgProsjekt", brukInnkjopGrOverforingOrdreOgProsjekt);
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
