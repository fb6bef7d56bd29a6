package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list.allregisterssearch.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.components.ClickSlider;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.GroupUtil;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Controller class for configuring max search results per registry
 */
public class PrimarySearchOptionController extends ZPanel {
    /**
     * Name for category in property store, used to determine which properties are stored where.
     */
    private static final String PROPERTY_CATEGORY = "PrimarySearchGadget";

    /**
     * Component identifiers, used to find correct component in special layer.
     */
    private static final String clickSliderId = "searchResultsClickSlider";
    /**
     * Each identifier doubles as the property key under which its value is stored and as the
     * component name set in PrimarySearchOptionView, so renaming one side alone breaks either
     * replacement or stored settings.
     */
    private static final String clickSliderLabelId = "searchResultsUpdateLabel";
    private static final String searchCustomerId = "searchCustomer";
    private static final String searchSupplierId = "searchSuppliers";
    private static final String searchMerchandiseId = "searchMerchandise";
    private static final String searchOrdersId = "searchOrders";
    private static final String searchProjectsId = "searchProjects";

    /**
     * The special view layer to display the components.
     */
    private final PrimarySearchOptionView view;

    /**
     * Components to be replaced in special view layer
     */
    private final JCheckBox searchCustomers;
    private final JCheckBox searchSuppliers;
    private final JCheckBox searchMerchandise;
    private final JCheckBox searchOrders;
    private final JCheckBox searchProjects;
    private final ClickSlider slider;
    private final JLabel sliderLabel;

    /**
     * Get max search results setting.
     * @return max results per search registry
     */
    public static int getMaxResultsPerRegistry() {
        try {
            // A missing value falls back to "3", and a stored value that is not an integer also
            // yields 3, so callers always get a number.
            return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(true, false, clickSliderId, PROPERTY_CATEGORY, "3"));
        } catch (NumberFormatException ex) {
            return 3;
        }
    }

    /**
     * Get search for customers setting.
     * @return if search for customer is enabled
     */
    public static boolean isSearchForCustomers() {
        // Boolean.parseBoolean returns false for anything but "true" (ignoring case), so a
        // corrupted value disables the search rather than failing.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, searchCustomerId, PROPERTY_CATEGORY, "true"));
    }

    /**
     * Get search for suppliers setting.
     * @return if search for suppliers is enabled
     */
    public static boolean isSearchForSuppliers() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, searchSupplierId, PROPERTY_CATEGORY, "true"));
    }

    /**
     * Get search for merchandise setting.
     * @return if search for merchandise is enabled
     */
    public static boolean isSearchForMerchandise() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, searchMerchandiseId, PROPERTY_CATEGORY, "true"));
    }

    /**
     * Get search for orders setting.
     * @return if search for orders is enabled
     */
    public static boolean isSearchForOrders() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, searchOrdersId, PROPERTY_CATEGORY, "true"));
    }

    /**
     * Get search for projects setting.
     * @return if search for projects is enabled
     */
    public static boolean isSearchForProjects() {
        // Unlike the other registers, projects default to not searched when nothing is stored.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(true, false, searchProjectsId, PROPERTY_CATEGORY, "false"));
    }

    /**
     * The value is stored as given, with no range check; the slider keeps it between 1 and 10 when
     * saved from this view.
     */
    public static void setMaxResultsPerRegistry(int max) {
        ConfigManager.getPropertyStore().putValue(true, false, clickSliderId, Integer.toString(max), PROPERTY_CATEGORY);
    }

    public static void setSearchForCustomers(boolean value) {
        ConfigManager.getPropertyStore().putValue(true, false, searchCustomerId, Boolean.toString(value), PROPERTY_CATEGORY);
    }

    public static void setSearchForSuppliers(boolean value) {
        ConfigManager.getPropertyStore().putValue(true, false, searchSupplierId, Boolean.toString(value), PROPERTY_CATEGORY);
    }

    public static void setSearchForMerchandise(boolean value) {
        ConfigManager.getPropertyStore().putValue(true, false, searchMerchandiseId, Boolean.toString(value), PROPERTY_CATEGORY);
    }

    public static void setSearchForOrders(boolean value) {
        ConfigManager.getPropertyStore().putValue(true, false, searchOrdersId, Boolean.toString(value), PROPERTY_CATEGORY);
    }

    public static void setSearchForProjects(boolean value) {
        ConfigManager.getPropertyStore().putValue(true, false, searchProjectsId, Boolean.toString(value), PROPERTY_CATEGORY);
    }

    /**
     * Components must exist before replaceComponents runs, since the view only holds named
     * placeholders until they are swapped in.
     */
    public PrimarySearchOptionController() {
        this.view = new PrimarySearchOptionView();
        this.searchCustomers = new JCheckBox("Søk etter kunder", isSearchForCustomers());
        this.searchSuppliers = new JCheckBox("Søk etter leverandører", isSearchForSuppliers());
        this.searchMerchandise = new JCheckBox("Søk etter varer", isSearchForMerchandise());
        this.searchOrders = new JCheckBox("Søk etter ordre", isSearchForOrders());
        this.searchProjects = new JCheckBox("Søk etter prosjekter", isSearchForProjects());
        // Allows 1 to 10 results per register in steps of 1; the default of 3 lies inside this
        // range.
        this.slider = new ClickSlider(1, 10, 1);
        this.sliderLabel = new JLabel();
        replaceComponents(this.view);
        // Runs after replacement so the label wired to the slider is the one actually placed in
        // the view.
        initializeComponents();

        add(this.view);
    }

    /**
     * Save changes
     */
    public void saveValues() {
        // Values are only written here; closing the options without saving leaves the stored
        // settings untouched.
        setMaxResultsPerRegistry(this.slider.getValue());
        setSearchForCustomers(this.searchCustomers.isSelected());
        setSearchForSuppliers(this.searchSuppliers.isSelected());
        setSearchForMerchandise(this.searchMerchandise.isSelected());
        setSearchForOrders(this.searchOrders.isSelected());
        setSearchForProjects(this.searchProjects.isSelected());
    }

    /**
     * Replace components in special view layer
     *
     * @param view the view whose placeholder components are replaced
     */
    private void replaceComponents(PrimarySearchOptionView view) {
        GroupUtil.replaceComponent(view, clickSliderId, this.slider);
        GroupUtil.replaceComponent(view, clickSliderLabelId, this.sliderLabel);
        GroupUtil.replaceComponent(view, searchCustomerId, this.searchCustomers);
        GroupUtil.replaceComponent(view, searchSupplierId, this.searchSuppliers);
        GroupUtil.replaceComponent(view, searchMerchandiseId, this.searchMerchandise);
        GroupUtil.replaceComponent(view, searchOrdersId, this.searchOrders);
        GroupUtil.replaceComponent(view, searchProjectsId, this.searchProjects);
    }

    /**
     * Initialize components
     */
    private void initializeComponents() {
        // The label must be attached before setValue so the initial value is shown in it.
        this.slider.setUpdateLabel(this.sliderLabel, "Antall treff per tabell:", "");
        this.slider.setValue(getMaxResultsPerRegistry());
    }

}
