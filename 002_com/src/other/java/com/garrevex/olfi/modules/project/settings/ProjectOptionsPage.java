/*
 * Builds the project settings page and keeps each project option in the shared property store, all
 * under one category. getViewComponents creates a fresh layout and either looks up or swaps in a
 * named widget for each option, filling it from the static getters. save writes the widgets back
 * through the matching static setters, but only while a layout exists. destroyViewComponents drops
 * the layout, so a save after it writes nothing. Other code can call the static getters and
 * setters directly, without the page being shown.
 */
package com.garrevex.olfi.modules.project.settings;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.ordre.firmanettimport.options.OrderStatusCombo;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.math.BigDecimal;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class ProjectOptionsPage implements GarrevexOptionsPage {
	
	public final static String NAME = "Prosjektinnstillinger";
	
	/**
	 * Every key on this page is read and written under this category, so a key only has to be
	 * unique within it.
	 */
	private static final String CONFIG_CATEGORY = "ProjectOptions";

	private static final String DIMENSION_ONE_PROPERTY_NAME = "useDimensionOne";

	/**
	 * Despite the constant's name, this key is read and written only by the received-merchandise
	 * getter and setter further down.
	 */
	private static final String DIMENSION_MERCHANDISE_PROPERTY_NAME = "transferToUsedNotApprovedAtReception";

	private static final String PROJECT_STRUCTURE_FROM_DIMENSION_ONE_PROPERTY_NAME = "projectStructureFromDimensionOne";

	private static final String TRANSFER_PURCHASE_PROPERTY_NAME = "transferPurchaseToProject";
	
	private static final String USE_TEMPUS_PROPERTY_NAME = "useTempus";
	private static final String USE_SMARTDOC_PROPERTY_NAME = "useSmartdoc";
	private static final String USE_GOLIATH_PROPERTY_NAME = "useGoliath";
	private static final String USE_HOLTE_PROPERTY_NAME = "useHolte";
	private static final String USE_PRORESULT_PROPERTY_NAME = "useProresult";
	private static final String USE_PROPLAN_PROPERTY_NAME = "useProplan";
	
	private static final String AUTOADJUST_PROPERTY_NAME = "autoAdjust";
	private static final String ALLOWASSETS_PROPERTY_NAME = "allowAssets";	
	private static final String ALLOW_ESTIMATING_PROPERTY_NAME = "allowEstimating";	
	/**
	 * Used both as the store key and as the name of the placeholder component that
	 * getViewComponents swaps for the markup text field.
	 */
	private static final String STD_PAASLAG = "stdpaaslag";
	/**
	 * Doubles as the store key and the placeholder name in the layout that the order-status combo
	 * replaces.
	 */
	private static final String ORDRESTATUS_FAKTURAGRUNNLAG = "ordreStatusIdFakturagrunnlag";
	
    /**
     * Serves as the store key and as the name under which the grid-edit checkbox is looked up in
     * the layout.
     */
    private static final String GRID_EDIT = "gridedit";

	/**
	 * Holds the markup as typed text; save parses it into a BigDecimal.
	 */
	private JTextField paaslag;
    
    private JCheckBox useDimensionOne;
    
    private JCheckBox transferPurchaseToProject;
    
    private JCheckBox transferReceivedMerchandiseToUsedNotApprovedAtReception;
    
    private JCheckBox showTempus;
    private JCheckBox gridEdit;
    private JCheckBox showSmartdoc;
    private JCheckBox showGoliath;
    private JCheckBox showProresult;
    private JCheckBox showProplan;
    private JCheckBox showHolte;
    private JCheckBox setProjectStructureFromDimensionOne;
    private JCheckBox autoAdjustmaterial;
    /**
     * Holds ContractType constants; save casts the selected item back to ContractType.
     */
    private JComboBox projectType;
    private JCheckBox showAssetInHourRegistration;
    private JCheckBox allowEstimateMerchandise;
    private OrderStatusCombo ordreStatusIdFakturagrunnlag;
    
    /**
     * Non-null only between getViewComponents and destroyViewComponents; save uses it to tell
     * whether the widgets were ever built and can be read.
     */
    private ProjectOptionsPageLayout layout;
	
	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/project.png");
	}

	@Override
	public String getTooltip() {
		return "Generelle prosjektinnstillinger";
	}

	/**
	 * Some checkboxes are fetched by name from the layout and cast, so the layout must hold a
	 * JCheckBox under each of those names. The other widgets are created here and swapped into
	 * named placeholders. Each call builds a new layout, so the widgets show what the store holds
	 * at the time of the call.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		layout = new ProjectOptionsPageLayout();
		
		useDimensionOne = (JCheckBox) GroupUtil.getComponentByName(layout, "useDimensionOne");
		useDimensionOne.setText("Bruk dimensjon 1");
		useDimensionOne.setSelected(isUseDimensionOne());
				
		transferPurchaseToProject = (JCheckBox) GroupUtil.getComponentByName(layout, "transferPurchaseToProject");
		transferPurchaseToProject.setText("Overfør innkjøp til prosjekt");
		transferPurchaseToProject.setSelected(isTransferPurchaseToProject());
		
		transferReceivedMerchandiseToUsedNotApprovedAtReception = (JCheckBox) GroupUtil.getComponentByName(layout, "transferReceivedMerchandiseToUsedNotApprovedAtReception");
		transferReceivedMerchandiseToUsedNotApprovedAtReception.setText("Overfør varer til \"medgått ikke godkjent\" ved mottak av prosjektvare");
		transferReceivedMerchandiseToUsedNotApprovedAtReception.setSelected(isTransferReceivedMerchandiseToUsedNotApprovedAtReception());
		
		showAssetInHourRegistration = (JCheckBox) GroupUtil.getComponentByName(layout, "showAssetInHourRegistration");
		showAssetInHourRegistration.setText("Vis anleggsmidler i timeregistrering");
		showAssetInHourRegistration.setSelected(isAllowAssetsInProjectRegistration());
		
		allowEstimateMerchandise = (JCheckBox) GroupUtil.getComponentByName(layout, "allowEstimateMerchandise");
		allowEstimateMerchandise.setText("Tillat estimert vareforbruk utenfor tilbud");
		allowEstimateMerchandise.setSelected(isAllowEstimatedInProjectMerchandise());
		
		// Offers every ContractType constant and preselects the stored default, which is
		// FIXED_PRICE when nothing is stored.
		projectType = new JComboBox(ContractType.values());
		projectType.setSelectedItem(getDefaultContractType());
		GroupUtil.replaceComponent(layout, "projectType", projectType);
		
		// The stored value is passed to the constructor as the initial selected state instead of
		// being set afterwards.
		setProjectStructureFromDimensionOne = new JCheckBox("Hent prosjektstruktur fra dim1 i ordre og materialregistrering", isProjectStructureFromDimensionOne());
		GroupUtil.replaceComponent(layout, "setProjectStructureFromDimensionOne", setProjectStructureFromDimensionOne );
		
		showTempus = (JCheckBox) GroupUtil.getComponentByName(layout, "showTempus");
		showTempus.setText("Vis Tempusalternativer for prosjekt");
		showTempus.setSelected(isTempusEnabled());
		
		showSmartdoc = (JCheckBox) GroupUtil.getComponentByName(layout, "showSmartdoc");
		showSmartdoc.setText("Vis Smartdokalternativer for prosjekt");
		showSmartdoc.setSelected(isSmartdocEnabled());
		
		gridEdit = (JCheckBox) GroupUtil.getComponentByName(layout, GRID_EDIT);
		gridEdit.setText("Editering av priser i tabell");
		gridEdit.setSelected(isGridEditEnabled());
		
		// The limiting document is installed before any text is set, so the stored value also goes
		// through its decimal-only and negative-number rules.
		paaslag = new JTextField();
		JTextFieldLimit pl = new JTextFieldLimit(5);
		pl.setDecimalOnly(true);
		pl.setNegativeNumberAllowed(true);
		paaslag.setDocument(pl);
		
		GroupUtil.replaceComponent(layout, STD_PAASLAG, paaslag);
		// toPlainString avoids exponent notation, so a value stored as 1E+1 shows as "10" and not
		// as text the decimal-only document might refuse.
		paaslag.setText(getStdPaaslag().toPlainString());
		
		showGoliath = (JCheckBox) GroupUtil.getComponentByName(layout, "showGoliath");
		showGoliath.setText("Vis Goliath for prosjekt");
		showGoliath.setSelected(isGoliathEnabled());

		showProresult = (JCheckBox) GroupUtil.getComponentByName(layout, "showProresult");
		showProresult.setText("Vis Proresult for prosjekt");
		showProresult.setSelected(isProresultEnabled());

		showProplan = (JCheckBox) GroupUtil.getComponentByName(layout, "showProplan");
		showProplan.setText("Vis Proplan for prosjekt");
		showProplan.setSelected(isProplanEnabled());

		showHolte = (JCheckBox) GroupUtil.getComponentByName(layout, "showHolte");
		showHolte.setText("Vis Holte for prosjekt");
		showHolte.setSelected(isHolteEnabled());
		
		autoAdjustmaterial = (JCheckBox) GroupUtil.getComponentByName(layout, "autoAdjustmaterial");
		autoAdjustmaterial.setText("Tillat autojustering av materiell ved godkjenning");
		autoAdjustmaterial.setSelected(isAllowStorageAutoAdjustment());
		
		// Selects the stored order status id, which is 700 when none is stored, before the combo
		// replaces its placeholder.
		ordreStatusIdFakturagrunnlag = new OrderStatusCombo();
		ordreStatusIdFakturagrunnlag.selectOrderStatus(getOrdreStatusIdFakturagrunnlag());
		
		GroupUtil.replaceComponent(layout, ORDRESTATUS_FAKTURAGRUNNLAG, ordreStatusIdFakturagrunnlag);
		
		// One tab titled "Innstillinger" holds the whole layout; the raw Pair array is why
		// unchecked warnings are suppressed.
		return new Pair[] { new Pair("Innstillinger", layout) };
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.PROJECT;
	}

	/**
	 * Returns RELOG after writing every widget back, and OK without touching the store when the
	 * page was never built or has already been destroyed.
	 */
	@Override
	public SaveResult save() {
		if (layout != null) {
			setUseDimensionOne(useDimensionOne.isSelected());
			setTransferPurchaseToProject(transferPurchaseToProject.isSelected());
			setTransferReceivedMerchandiseToUsedNotApprovedAtReception(transferReceivedMerchandiseToUsedNotApprovedAtReception.isSelected());
			
			setTempusEnabled(showTempus.isSelected());
			setGridEditEnabled(gridEdit.isSelected());
			setSmartdocEnabled(showSmartdoc.isSelected());
			setGoliathEnabled(showGoliath.isSelected());
			setProresultEnabled(showProresult.isSelected());
			setProplanEnabled(showProplan.isSelected());
			setHolteEnabled(showHolte.isSelected());
			setProjectStructureFromDimensionOne(setProjectStructureFromDimensionOne.isSelected());
			
			// The cast holds because the combo is filled only from ContractType.values().
			setDefaultContractType((ContractType) projectType.getSelectedItem());
			setAllowStorageAutoAdjustment(autoAdjustmaterial.isSelected());
			
			// accept comma as decimal separator
			String text = paaslag.getText();
			// replaceAll treats "," as a regex that matches each literal comma, so "2,5" becomes
			// "2.5" and parses to 2.5.
			text = text.replaceAll(",", ".");
			// Empty text or a lone "-" makes the BigDecimal constructor throw
			// NumberFormatException. The settings written above this line are then already stored,
			// and those below it are not written.
			setStdPaaslag(new BigDecimal(text));
			setAllowAssetsInProjectRegistration(showAssetInHourRegistration.isSelected());
			setAllowEstimatedInProjectMerchandise(allowEstimateMerchandise.isSelected());
			setOrdreStatusIdFakturagrunnlag(ordreStatusIdFakturagrunnlag.getSelectedOrderStatus());
			
			// RELOG is returned whether or not any value actually changed.
			return SaveResult.RELOG;
		}
		
		return SaveResult.OK;
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	/**
	 * Only the layout reference is cleared. The widget fields keep their old objects, but save
	 * checks the layout alone, so it stops writing.
	 */
	@Override
	public void destroyViewComponents() {
		layout = null;		
	}
	
	/**
	 * Booleans are stored as the strings from Boolean.toString. parseBoolean turns a missing
	 * value, or anything other than "true" ignoring case, into false.
	 */
	public static boolean isUseDimensionOne() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, DIMENSION_ONE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	/**
	 * Writes "true" or "false" under the key, replacing any earlier value.
	 */
	public static void setUseDimensionOne(boolean selected) {
		ConfigManager.getPropertyStore().putValue(false, false, DIMENSION_ONE_PROPERTY_NAME
				, Boolean.toString(selected), CONFIG_CATEGORY);
	}

	/**
	 * Same string-backed pattern: an absent key reads as false until save writes it.
	 */
	public static boolean isTransferPurchaseToProject() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, TRANSFER_PURCHASE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setTransferPurchaseToProject(boolean selected) {
		ConfigManager.getPropertyStore().putValue(false, false, TRANSFER_PURCHASE_PROPERTY_NAME
				, Boolean.toString(selected), CONFIG_CATEGORY);
	}

	/**
	 * Reads the key held in DIMENSION_MERCHANDISE_PROPERTY_NAME, the same key the setter below
	 * writes, so the two stay paired.
	 */
	public static boolean isTransferReceivedMerchandiseToUsedNotApprovedAtReception() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, DIMENSION_MERCHANDISE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setTransferReceivedMerchandiseToUsedNotApprovedAtReception(boolean tranfer) {
		ConfigManager.getPropertyStore().putValue(false, false, DIMENSION_MERCHANDISE_PROPERTY_NAME
				, Boolean.toString(tranfer), CONFIG_CATEGORY);
	}
	
	/**
	 * Read by getViewComponents when it constructs the checkbox, and written by save from that
	 * checkbox's state.
	 */
	public static boolean isProjectStructureFromDimensionOne() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, PROJECT_STRUCTURE_FROM_DIMENSION_ONE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setProjectStructureFromDimensionOne(boolean enabled) {
		ConfigManager.getPropertyStore().putValue(false, false, PROJECT_STRUCTURE_FROM_DIMENSION_ONE_PROPERTY_NAME
				, Boolean.toString(enabled), CONFIG_CATEGORY);
	}
	
	/**
	 * Shares the string-backed false default of the other flags, so the Tempus option is off until
	 * explicitly saved as true.
	 */
	public static boolean isTempusEnabled() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, USE_TEMPUS_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setTempusEnabled(boolean useTempus) {
		ConfigManager.getPropertyStore().putValue(false, false, USE_TEMPUS_PROPERTY_NAME
				, Boolean.toString(useTempus), CONFIG_CATEGORY);
	}
	
	/**
	 * The key string is also the checkbox's name in the layout, so renaming GRID_EDIT affects both
	 * the lookup and the stored setting.
	 */
	public static boolean isGridEditEnabled() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, GRID_EDIT, CONFIG_CATEGORY));
	}
	
	public static void setGridEditEnabled(boolean grideditc) {
		ConfigManager.getPropertyStore().putValue(false, false, GRID_EDIT
				, Boolean.toString(grideditc), CONFIG_CATEGORY);
	}
	
	/**
	 * Absent or unparseable values read as false through parseBoolean.
	 */
	public static boolean isSmartdocEnabled() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, USE_SMARTDOC_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setSmartdocEnabled(boolean useSmartdoc) {
		ConfigManager.getPropertyStore().putValue(false, false, USE_SMARTDOC_PROPERTY_NAME
				, Boolean.toString(useSmartdoc), CONFIG_CATEGORY);
	}
	
	/**
	 * Same string-backed boolean pattern, under its own key.
	 */
	public static boolean isGoliathEnabled() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, USE_GOLIATH_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setGoliathEnabled(boolean useGoliath) {
		ConfigManager.getPropertyStore().putValue(false, false, USE_GOLIATH_PROPERTY_NAME
				, Boolean.toString(useGoliath), CONFIG_CATEGORY);
	}
	
	/**
	 * Same string-backed boolean pattern, under its own key.
	 */
	public static boolean isHolteEnabled() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, USE_HOLTE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setHolteEnabled(boolean useHolte) {
		ConfigManager.getPropertyStore().putValue(false, false, USE_HOLTE_PROPERTY_NAME
				, Boolean.toString(useHolte), CONFIG_CATEGORY);
	}
	
	/**
	 * Same string-backed boolean pattern, under its own key.
	 */
	public static boolean isProresultEnabled() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, USE_PRORESULT_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setProresultEnabled(boolean userProresult) {
		ConfigManager.getPropertyStore().putValue(false, false, USE_PRORESULT_PROPERTY_NAME
				, Boolean.toString(userProresult), CONFIG_CATEGORY);
	}
	
	/**
	 * Same string-backed boolean pattern, under its own key.
	 */
	public static boolean isProplanEnabled() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, USE_PROPLAN_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setProplanEnabled(boolean use) {
		ConfigManager.getPropertyStore().putValue(false, false, USE_PROPLAN_PROPERTY_NAME
				, Boolean.toString(use), CONFIG_CATEGORY);
	}

	/**
	 * Feeds the autoAdjustmaterial checkbox. Unset reads as false.
	 */
	public static boolean isAllowStorageAutoAdjustment() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, AUTOADJUST_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setAllowStorageAutoAdjustment(boolean allowStorageAutoAdjustment) {
		ConfigManager.getPropertyStore().putValue(false, false, AUTOADJUST_PROPERTY_NAME
				, Boolean.toString(allowStorageAutoAdjustment), CONFIG_CATEGORY);
	}
	
	/**
	 * Uses the store's enum accessor, with FIXED_PRICE returned when no value is stored under
	 * "projectType".
	 */
	public static ContractType getDefaultContractType() {
		return ConfigManager.getPropertyStore().getEnum(false, false, "projectType"
				, CONFIG_CATEGORY, ContractType.FIXED_PRICE);
	}

	/**
	 * The literal "projectType" must match the key in the getter above, because there is no shared
	 * constant for it.
	 */
	public static void setDefaultContractType(ContractType type) {
		ConfigManager.getPropertyStore().putEnum(false, false, "projectType", type
				, CONFIG_CATEGORY);
	}
	
	/**
	 * Backs the asset checkbox for hour registration. Unset reads as false.
	 */
	public static boolean isAllowAssetsInProjectRegistration() {
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, ALLOWASSETS_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setAllowAssetsInProjectRegistration(boolean allowStorageAutoAdjustment) {
		ConfigManager.getPropertyStore().putValue(false, false, ALLOWASSETS_PROPERTY_NAME
				, Boolean.toString(allowStorageAutoAdjustment), CONFIG_CATEGORY);
	}
	
	/**
	 * Unlike the other flags, this one goes through the store's typed boolean accessor with an
	 * explicit default of false, and the setter below uses putBoolean to match.
	 */
	public static boolean isAllowEstimatedInProjectMerchandise() {
		return ConfigManager.getPropertyStore().getBoolean(false, false
				, ALLOW_ESTIMATING_PROPERTY_NAME
				, CONFIG_CATEGORY, false);
	}

	/**
	 * Pairs with the typed getter above. Writing it through putValue with a string instead would
	 * have to agree with how getBoolean reads the value.
	 */
	public static void setAllowEstimatedInProjectMerchandise(boolean selected) {
		ConfigManager.getPropertyStore().putBoolean(false, false, ALLOW_ESTIMATING_PROPERTY_NAME
				, selected, CONFIG_CATEGORY);
	}
	
	/**
	 * Returns 2 as the default markup when nothing is stored; the page shows it as "2" through
	 * toPlainString.
	 */
	public static BigDecimal getStdPaaslag() {
		return ConfigManager.getPropertyStore().getBigDecimal(false, false, STD_PAASLAG
				, CONFIG_CATEGORY, new BigDecimal("2"));
	}
	
	/**
	 * Stores the BigDecimal produced in save from the comma-normalised text.
	 */
	public static void setStdPaaslag(BigDecimal paaslag) {
		ConfigManager.getPropertyStore().putBigDecimal(false, false, STD_PAASLAG, paaslag
				, CONFIG_CATEGORY);
	}
	
	/**
	 * Falls back to 700 when no order status id is stored; getViewComponents preselects whatever
	 * this returns.
	 */
	public static int getOrdreStatusIdFakturagrunnlag() {
		return ConfigManager.getPropertyStore().getInt(false, false, ORDRESTATUS_FAKTURAGRUNNLAG, CONFIG_CATEGORY, 700);
	}
	
	/**
	 * Stores the int taken from the order-status combo's selection in save.
	 */
	public static void setOrdreStatusIdFakturagrunnlag(int ordrestatusid) {
		ConfigManager.getPropertyStore().putInt(false, false, ORDRESTATUS_FAKTURAGRUNNLAG    , ordrestatusid, CONFIG_CATEGORY);
	}
	
}
