/*
 * Provides the client options page for the customer-center module, plus static readers that other
 * code uses to get the same settings. getViewComponents builds a three-column grid of labelled
 * controls filled from the property store, save writes each control back through the setters, and
 * destroyViewComponents drops the controls again. All values sit in the "CustomerCenter" group of
 * the property store. The order-type ids have defaults, and a semicolon-separated text of
 * storage-to-order-type pairs is parsed into mapping objects that are looked up by storage id.
 * save depends on getViewComponents having built the controls; otherwise each setter call fails on
 * a null field and nothing but the module flag check runs.
 */
package com.garrevex.olfi.modules.kundesenter.option;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.kundesenter.model.StorageToOrderpickingTypeMapping;
import com.garrevex.olfi.modules.tilbud.TilbudUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;

public class CustomerCenterOptionsController implements GarrevexOptionsPage {

    public static final String NAME = "Kundesenter";

    /**
     * Created anew by each getViewComponents call and set to null by destroyViewComponents, so
     * they exist only while the page is shown.
     */
    private IdNameComboTable customerCenterOrdertypeIdStart;
    private IdNameComboTable customerCenterOrdertypeIdEnd;
    private IdNameComboTable customerCenterOrdertypeIdDirectOrders;
    
    private JCheckBox customerCenterModuleEnabled;
    /**
     * Unlike the other controls, this box is created once per controller and is not cleared by
     * destroyViewComponents, so it is reused across page rebuilds.
     */
    private final RememberingCheckBox useStorageDepartmentMapping;
    private JTextArea storageToOrderpickingTypeMapping;

    public CustomerCenterOptionsController() {
        // The key, flags and label must match those used in isUseStorageDepartmentMapping, which
        // reads the setting through a second box built the same way.
        useStorageDepartmentMapping = new RememberingCheckBox("KundesenteruseStorageDepartmentMapping", false, false, false, false, "Bruk lager/avdelingsmapping");
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/businessmen.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for Kundesenter";
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.ORDERS;
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // One order-type list feeds all three combo tables, and each table is preselected with the
        // id currently stored for it.
        List ordertypes = TilbudUtils.getTilbudOrdertypes(399);

        customerCenterOrdertypeIdStart = new IdNameComboTable(getCustomerCenterOrdertypeIdStart(), ordertypes);
        customerCenterOrdertypeIdEnd = new IdNameComboTable(getCustomerCenterOrdertypeIdEnd(), ordertypes);
        customerCenterOrdertypeIdDirectOrders = new IdNameComboTable(getCustomerCenterOrdertypeIdDirectOrders(), ordertypes);

        JPanel panel = new JPanel(new SpringLayout());

        // The initial state comes from Workbench.isKundesenter(), and the box can only be changed
        // in developer mode, matching the condition under which save writes it.
        customerCenterModuleEnabled = new JCheckBox("Aktiver Kundesenter-modulen i utviklermodus", Workbench.isKundesenter());
        customerCenterModuleEnabled.setEnabled(Workbench.isDeveloperMode());
        panel.add(new JLabel("Kundesenter-modul"));
        panel.add(customerCenterModuleEnabled);
        panel.add(new JLabel("Overstyrer lisensen kun når utviklermodus er på"));
        
        // Every row adds exactly three components (label, control, hint or empty label), which the
        // grid sizing below relies on.
        panel.add(new JLabel("Kundesenter ordretype start"));
        panel.add(customerCenterOrdertypeIdStart);
        panel.add(new JLabel(""));
        
        panel.add(new JLabel("Kundesenter ordretype slutt(aktivert)"));
        panel.add(customerCenterOrdertypeIdEnd);
        panel.add(new JLabel(""));
        
        panel.add(new JLabel("Kundesenter ordretype Direkteordre"));
        panel.add(customerCenterOrdertypeIdDirectOrders);
        panel.add(new JLabel(" (Tidilgere ble restordretypeid brukt)"));
        
        panel.add(new JLabel("Lager/Avdeling mapping"));
        panel.add(useStorageDepartmentMapping);
        panel.add(new JLabel(""));
        
        storageToOrderpickingTypeMapping = new JTextArea(getStorageToOrderpickingTypeMapping() + "");
        storageToOrderpickingTypeMapping.setColumns(10);
        storageToOrderpickingTypeMapping.setRows(10);
        panel.add(new JLabel("CSV Ordreplukk mapping"));
        panel.add(storageToOrderpickingTypeMapping);
        panel.add(new JLabel("lagerid;ordretypeid"));
        
        // The row count is derived from the component count: the 18 components added above give 18
        // / 3 = 6 rows, so any new row must add three components or the grid breaks.
        SpringUtilities.makeCompactGrid(panel,
                panel.getComponentCount() / 3, 3, //rows, cols
                4, 4, //initX, initY
                4, 4);//xPad, yPad

        return new Pair[]{
            new Pair<>("Kundesenter ordretyper", panel)
        };
    }

    @Override
    public void destroyViewComponents() {
        customerCenterOrdertypeIdEnd = null;
        customerCenterOrdertypeIdStart = null;
        customerCenterOrdertypeIdDirectOrders = null;
        customerCenterModuleEnabled = null;
        storageToOrderpickingTypeMapping = null;
    }

    @Override
    public SaveResult save() throws SaveException {
        // The module flag is written only when its box exists and developer mode is on, so outside
        // developer mode the stored value is left as it was.
        if (customerCenterModuleEnabled != null && Workbench.isDeveloperMode()) {
            ConfigManager.getPropertyStore().putValue(false, false, "customerCenterModuleEnabled", Boolean.toString(customerCenterModuleEnabled.isSelected()), "CustomerCenter");
        }
        // Each setting is saved in its own try block, so a failure in one does not stop the
        // others; failures are dropped and OK is still returned.
        try {
            setCustomerCenterOrdertypeIdStart(this.customerCenterOrdertypeIdStart.getSelectedId());
        } catch (Exception ex) {
        }
        try {
            setCustomerCenterOrdertypeIdEnd(this.customerCenterOrdertypeIdEnd.getSelectedId());
        } catch (Exception ex) {
        }
        try {
            setCustomerCenterOrdertypeIdDirectOrders(this.customerCenterOrdertypeIdDirectOrders.getSelectedId());
        } catch (Exception ex) {
        }
        
        try {
            setStorageToOrderpickingTypeMapping(this.storageToOrderpickingTypeMapping.getText());
        } catch (Exception ex) {
        }
        
        return SaveResult.OK;
    }

    /**
     * Falls back to "350" when nothing is stored; a stored value that is not an integer makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    public static int getCustomerCenterOrdertypeIdStart() {
        return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "customerCenterOrdertypeIdStart", "CustomerCenter", "350"));
    }

    public void setCustomerCenterOrdertypeIdStart(String customerCenterOrdertypeIdStart) {
        ConfigManager.getPropertyStore().putValue(false, false, "customerCenterOrdertypeIdStart", customerCenterOrdertypeIdStart, "CustomerCenter");
    }

    /**
     * Same pattern as the start id, with a default of "360".
     */
    public static int getCustomerCenterOrdertypeIdEnd() {
        return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "customerCenterOrdertypeIdEnd", "CustomerCenter", "360"));
    }

    public void setCustomerCenterOrdertypeIdEnd(String customerCenterOrdertypeIdEnd) {
        ConfigManager.getPropertyStore().putValue(false, false, "customerCenterOrdertypeIdEnd", customerCenterOrdertypeIdEnd, "CustomerCenter");
    }
    
    /**
     * Same pattern, with a default of "390".
     */
    public static int getCustomerCenterOrdertypeIdDirectOrders() {
        return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "customerCenterOrdertypeIdDirectOrders", "CustomerCenter", "390"));
    }

    public void setCustomerCenterOrdertypeIdDirectOrders(String customerCenterOrdertypeIdDirectOrders) {
        ConfigManager.getPropertyStore().putValue(false, false, "customerCenterOrdertypeIdDirectOrders", customerCenterOrdertypeIdDirectOrders, "CustomerCenter");
    }
    
    /**
     * Returns the raw stored text with no default value, unlike the id getters.
     */
    public static String getStorageToOrderpickingTypeMapping() {
        return ConfigManager.getPropertyStore().getValue(false, false, "StorageToOrderpickingTypeMapping", "CustomerCenter");
    }
    
    public void setStorageToOrderpickingTypeMapping(String txt) {
        ConfigManager.getPropertyStore().putValue(false, false, "StorageToOrderpickingTypeMapping", txt, "CustomerCenter");
    }
    
    public static List<StorageToOrderpickingTypeMapping> getStorageToOrderpickingTypeMappingList() {
        return getStorageToOrderpickingTypeMappingList(getStorageToOrderpickingTypeMapping());
    }
    
    /**
     * Parses one "lagerid;ordretypeid" pair per line, trimming spaces around each field, so "12;
     * 401" gives storage 12 and order type 401; fields after the second are ignored. Null or empty
     * input gives an empty list, and duplicate storage ids are all kept in input order.
     */
    public static List<StorageToOrderpickingTypeMapping> getStorageToOrderpickingTypeMappingList(String mappingCsv) {
        List<StorageToOrderpickingTypeMapping> mappings = new ArrayList<>();
        
        if (mappingCsv != null && !mappingCsv.isEmpty()) {
            try (Scanner scanner = new Scanner(mappingCsv)) {
                while (scanner.hasNextLine()) {
                    String[] line = scanner.nextLine().split(";");

                    // A line with fewer than two fields or with non-numeric values is skipped
                    // silently; the remaining lines are still read.
                    try {
                        StorageToOrderpickingTypeMapping mapping = new StorageToOrderpickingTypeMapping(Integer.parseInt(line[0].trim()), Integer.parseInt(line[1].trim()));
                        mappings.add(mapping);
                        // Prints one line per parsed mapping; since the lookup below reparses on
                        // every call, this output repeats for each lookup.
                        System.out.println("INIT StorageToOrderpickingTypeMapping {lagerid= " + mapping.getLagerid() + ", ordretypeid= " + mapping.getOrdretypeid() + " }");
                    } catch (Exception ex) {
                    }
                }
            } catch (Exception ex) {

            }
        }
        return mappings;
    }
    
    /**
     * Reads and parses the stored text again on every call, and the first mapping with the given
     * storage id wins. For example, with "5;410\n5;420", storage 5 gives 410, while storage 7 has
     * no match and gets the fallback 400.
     */
    public static int getStorageToOrderpickingTypeMapping(int lagerid) {
        StorageToOrderpickingTypeMapping mapping = getStorageToOrderpickingTypeMappingList().stream().filter((candidate) -> (lagerid == candidate.getLagerid())).findFirst().orElse(new StorageToOrderpickingTypeMapping(lagerid, 400));
        return mapping.getOrdretypeid();
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
    
    /**
     * Reads the setting through a freshly built box with the same key and arguments as the
     * instance field, not through the box shown on the page.
     */
    public static boolean isUseStorageDepartmentMapping() {
        
        final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("KundesenteruseStorageDepartmentMapping", false, false, false, false, "Bruk lager/avdelingsmapping");
        
        return rememberingCheckBox.isSelected();
    }

}
