/*
 * Builds the client options page for purchase settings and writes the user's choices back to three
 * stores. getViewComponents must run first: it creates the view, loads the settings bean from
 * client config, and seeds each control from the bean, the current firm record or the property
 * store. It then groups the radio buttons and places every control in the view. save writes the
 * bean, the firm's transfer flag through an SQL update, and the other values through the static
 * setters under the "purchase" section. Other code can call the static getters and setters without
 * opening the page.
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
    /**
     * view and settings are created in getViewComponents and cleared in destroyViewComponents, so
     * a null settings tells save that the page was never built.
     */
    private InnkjopSettingsView view;
    private InnkjopSettings settings;
    private JCheckBox printAfterMottak;
    private JCheckBox transferInnkjopToRegnskap;
    private JCheckBox showOwnMerchName;
    private JCheckBox showOwnMerchNameInPurchase;
    private JCheckBox forceSeriesNumber;
    private JCheckBox showDeliveryDate;
    private JCheckBox showDeliveryDateDialogAsDefault;
    private JRadioButton bothReceptionRoutines;
    private JRadioButton newReceptionRoutine;
    private JRadioButton oldReceptionRoutine;
    
    /**
     * These three check boxes are read from and written to the property store, not the settings
     * bean.
     */
    private JCheckBox splittOgSlettRestInnkjop;
    private JCheckBox oppdaterStandardInnkjopskost;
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
        // Loads the bean stored under "purchaseSettings", with the same flags and key that save
        // later passes to putClientConfig, so the same entry is read and written.
        settings = ConfigUtil.getClientConfig(false, false, "purchaseSettings", InnkjopSettings.class);
        printAfterMottak = new JCheckBox("Print fra mottak til lager",settings.isPrintAfterMottak());
        // This box is seeded from the current firm object rather than the settings bean, because
        // save writes it to the firma table.
        transferInnkjopToRegnskap = new JCheckBox("Overføre innkjøp til regnskap",Workbench.getFirma().getInnkjoptilregnskap());
        showOwnMerchName = new JCheckBox("Vis eget varenavn i mottaksbilde",settings.isShowOwnMerchName());
        // From here on, the boxes not backed by the bean take their initial state from the static
        // property-store getters below.
        showOwnMerchNameInPurchase = new JCheckBox("Vis eget varenavn i innkjøp",isShowOwnMerchandiseNameInPurchase());
        bothReceptionRoutines = new JRadioButton("Bruk begge mottaksrutiner");
        newReceptionRoutine = new JRadioButton("Bruk ny mottaksrutine");
        oldReceptionRoutine = new JRadioButton("Bruk gammel mottaksrutine");
        forceSeriesNumber = new JCheckBox("Tvungen registrering av serienummer",isForceSeriesNumberRegistration());
        showDeliveryDate = new JCheckBox("Vis leveringsdato på linje",isShowDeliveryDate());
        splittOgSlettRestInnkjop = new JCheckBox("Splitt og Slett restInnkjop",isSplittOgSlettRestinnkjop());
        oppdaterStandardInnkjopskost = new JCheckBox("Oppdater Standard Innkjøpskost",isOppdaterStandardInnkjopskost());
        showDeliveryDateDialogAsDefault = new JCheckBox("Vis leveringstid dialog som standard",isShowDeliveryDateDialogAsDefault());
        brukInnkjopGrOverforingOrdreOgProsjekt = new JCheckBox("Bruk innkjøp som kalkulerings grunnlag ved overføring til ordre eller prosjekt",isBrukInnkjopGrOverforingOrdreOgProsjekt());
        // Grouping makes the three radio buttons mutually exclusive, so the branch below leaves
        // exactly one selected.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(bothReceptionRoutines);
        buttonGroup.add(newReceptionRoutine);
        buttonGroup.add(oldReceptionRoutine);
        // Stored type 1 selects the new routine and 2 the old one. Any other value, such as 0 or a
        // stored 5, selects both routines.
        int purchaseReceptionType = getPurchaseReceptionType();
        if (purchaseReceptionType==1) {
            newReceptionRoutine.setSelected(true);
        } else if (purchaseReceptionType==2) {
            oldReceptionRoutine.setSelected(true);
        } else {
            bothReceptionRoutines.setSelected(true);
        }
        // This must run after every control exists, because it places each field into the view.
        replaceComponents();
        // The page exposes a single tab that holds the whole view.
        return new Pair[]{
                    new Pair<String, JComponent>("Innkjopsinnstillinger", view),
        };
    }

    @Override
    public void destroyViewComponents() {
        // After this, save finds settings null and returns OK without writing anything.
        view = null;
        settings = null;
        printAfterMottak = null;
        transferInnkjopToRegnskap = null;
        showOwnMerchName = null;
        forceSeriesNumber = null;
        bothReceptionRoutines = null;
        newReceptionRoutine = null;
        oldReceptionRoutine = null;
        splittOgSlettRestInnkjop  = null;
        oppdaterStandardInnkjopskost = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.PURCHASE;
    }

    /**
     * A missing key yields the default "0". A stored value that is not a number, such as "abc",
     * also yields 0, which the page shows as both routines.
     */
    public static int getPurchaseReceptionType() {
        try {
            return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "PurchaseReceptionType", "purchase", "0"));
        } catch (NumberFormatException ex) {
            return 0;
        }

    }

    public static void setPurchaseReceptionType(int type) {
        ConfigManager.getPropertyStore().putValue(false, false, "PurchaseReceptionType", Integer.toString(type), "purchase");
    }

    /**
     * Boolean.parseBoolean returns false for null and for any text other than "true" in any case,
     * so this flag is off until it is saved as true. The other plain getValue getters below behave
     * the same way.
     */
    public static boolean isForceSeriesNumberRegistration() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "ForceSeriesNumber", "purchase"));
    }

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
    
    public static boolean isSplittOgSlettRestinnkjop() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "splittOgSlettRestInnkjop", "purchase"));
    }
    
    public static void setSplittOgSlettRestInnkjop(boolean bruk) {
        ConfigManager.getPropertyStore().putValue(false, false, "splittOgSlettRestInnkjop", Boolean.toString(bruk), "purchase");
    }
        
    /**
     * Unlike the other flags, this one reads through getValueNotNull with the default "true", so
     * it is on when nothing has been stored.
     */
    public static boolean isOppdaterStandardInnkjopskost() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "oppdaterStandardInnkjopskost","purchase","true"));
    }
    
    public static void setOppdaterStandardInnkjopskost(boolean bruk) {
        ConfigManager.getPropertyStore().putValue(false, false, "oppdaterStandardInnkjopskost", Boolean.toString(bruk), "purchase");
    }

    @Override
    public SaveResult save() throws SaveException {
        // The guard makes save write nothing if the page was never built or has been destroyed.
        if (settings != null) {
            settings.setPrintAfterMottak(printAfterMottak.isSelected());
            // The transfer flag is kept on the bean and is also written to the firm row just
            // below.
            settings.setTransferInnkjopToRegnskap(transferInnkjopToRegnskap.isSelected());
            jData jdata = new jData();
            try {
                // The SQL is built from a boolean and the current firm id, and LIMIT 1 restricts
                // the update to that single firm row.
                StringBuffer query = new StringBuffer(512);
                query.append("UPDATE firma SET ");
                query.append("innkjoptilregnskap=" + transferInnkjopToRegnskap.isSelected());
                query.append(" WHERE FIRMAID=" + Workbench.getFirma().getFirmaid() + " ");
                query.append("LIMIT 1");
                jdata.queryUpdateInt(query.toString());
            } finally {
                // The connection is closed in finally, so it is released even if the update
                // throws. In that case save ends with the exception and the later settings are not
                // written.
                jdata.close();
            }
            setForceSeriesNumberRegistration(forceSeriesNumber.isSelected());
            settings.setShowOwnMerchName(showOwnMerchName.isSelected());
            setShowOwnMerchandiseNameInPurchase(showOwnMerchNameInPurchase.isSelected());
            // This is the inverse of the mapping in getViewComponents, so reopening the page
            // reselects the same button.
            if (newReceptionRoutine.isSelected()) {
                setPurchaseReceptionType(1); //new routine
            } else if (oldReceptionRoutine.isSelected()) {
                setPurchaseReceptionType(2); //old routine
            } else {
                setPurchaseReceptionType(0); //use both
            }
            // The bean is written only after both of its setters have run, so it carries the
            // current check box states.
            ConfigUtil.putClientConfig(settings, false, false, "purchaseSettings");
            setShowDeliveryDate(showDeliveryDate.isSelected());
            setShowDeliveryDateDialogAsDefault(showDeliveryDateDialogAsDefault.isSelected());
            setBrukInnkjopGrOverforingOrdreOgProsjekt(brukInnkjopGrOverforingOrdreOgProsjekt.isSelected());
            setSplittOgSlettRestInnkjop(splittOgSlettRestInnkjop.isSelected());
            setOppdaterStandardInnkjopskost(oppdaterStandardInnkjopskost.isSelected());
            // RELOG is returned after a full write. OK is returned only when the guard above
            // skipped all writes.
            return SaveResult.RELOG;
        }
        return SaveResult.OK;
    }

    /**
     * This places each control into the view under the string passed with it. Each string equals
     * its field's name, so a new control also needs a call here in addition to its creation in
     * getViewComponents.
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
        GroupUtil.replaceComponent(view, "splittOgSlettRestInnkjop", splittOgSlettRestInnkjop);
        GroupUtil.replaceComponent(view, "oppdaterStandardInnkjopskost", oppdaterStandardInnkjopskost);
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        // The page is registered as a client options page, matching the client config store that
        // it writes through ConfigUtil.
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
