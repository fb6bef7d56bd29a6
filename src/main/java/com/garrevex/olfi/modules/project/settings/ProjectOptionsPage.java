package com.garrevex.olfi.modules.project.settings;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.ordre.firmanettimport.options.OrderStatusCombo;
import com.garrevex.olfi.modules.project.structure.ui.chooser.TemplateChooser;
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

/**
 * Options page for general project settings. Each setting is kept under CONFIG_CATEGORY, and its
 * static getter and setter can be used without building the page.
 */
public class ProjectOptionsPage implements GarrevexOptionsPage
{
	public static final String NAME = "Prosjektinnstillinger";
	private static final String CONFIG_CATEGORY = "ProjectOptions";
	private static final String DIMENSION_ONE_PROPERTY_NAME = "useDimensionOne";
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
	private static final String STD_PAASLAG = "stdpaaslag";
	private static final String STD_STRUKTURMAL = "stdstrukturmal";
	private static final String ORDRESTATUS_FAKTURAGRUNNLAG = "ordreStatusIdFakturagrunnlag";
	private static final String GRID_EDIT = "gridedit";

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

	private JComboBox projectType;

	private JComboBox projectTemplate;

	private JCheckBox showAssetInHourRegistration;

	private JCheckBox allowEstimateMerchandise;

	private OrderStatusCombo ordreStatusIdFakturagrunnlag;

	private ProjectOptionsPageLayout layout;

	@Override
	public String getName()
	{
		return NAME;
	}

	@Override
	public Icon getSmallIcon()
	{
		return GarrevexIcons.getIcon("images/16/project.png");
	}

	@Override
	public String getTooltip()
	{
		return "Generelle prosjektinnstillinger";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		// A new layout is built on every call, so the fields always refer to the most recent view.
		// save reads from these fields.
		layout = new ProjectOptionsPageLayout();

		useDimensionOne = (JCheckBox) GroupUtil.getComponentByName(layout, "useDimensionOne");
		useDimensionOne.setText("Bruk dimensjon 1");
		useDimensionOne.setSelected(isUseDimensionOne());

		transferPurchaseToProject = (JCheckBox) GroupUtil.getComponentByName(layout, "transferPurchaseToProject");
		transferPurchaseToProject.setText("Overfør innkjøp til prosjekt");
		transferPurchaseToProject.setSelected(isTransferPurchaseToProject());

		transferReceivedMerchandiseToUsedNotApprovedAtReception = (JCheckBox) GroupUtil.getComponentByName(layout,
				"transferReceivedMerchandiseToUsedNotApprovedAtReception");
		transferReceivedMerchandiseToUsedNotApprovedAtReception
				.setText("Overfør varer til \"medgått ikke godkjent\" ved mottak av prosjektvare");
		transferReceivedMerchandiseToUsedNotApprovedAtReception.setSelected(isTransferReceivedMerchandiseToUsedNotApprovedAtReception());

		showAssetInHourRegistration = (JCheckBox) GroupUtil.getComponentByName(layout, "showAssetInHourRegistration");
		showAssetInHourRegistration.setText("Vis anleggsmidler i timeregistrering");
		showAssetInHourRegistration.setSelected(isAllowAssetsInProjectRegistration());

		allowEstimateMerchandise = (JCheckBox) GroupUtil.getComponentByName(layout, "allowEstimateMerchandise");
		allowEstimateMerchandise.setText("Tillat estimert vareforbruk utenfor tilbud");
		allowEstimateMerchandise.setSelected(isAllowEstimatedInProjectMerchandise());

		// The combo lists every ContractType, so any stored value can be selected. If nothing is
		// stored, FIXED_PRICE is used.
		projectType = new JComboBox(ContractType.values());
		projectType.setSelectedItem(getDefaultContractType());
		GroupUtil.replaceComponent(layout, "projectType", projectType);

		String node_id_stdStrukturmal = getStdStrukturmal();

		// Both null and empty values mean no default template. Either way, the chooser is built
		// with null.
		if (node_id_stdStrukturmal != null && !node_id_stdStrukturmal.isEmpty())
		{
			projectTemplate = new TemplateChooser(node_id_stdStrukturmal);
		}
		else
		{
			System.err.println("no default template set");
			projectTemplate = new TemplateChooser(null);
		}

		GroupUtil.replaceComponent(layout, "projectTemplate", projectTemplate);

		// This checkbox is created here, not looked up, and replaces the placeholder of the same
		// name in the layout.
		setProjectStructureFromDimensionOne = new JCheckBox("Hent prosjektstruktur fra dim1 i ordre og materialregistrering", isProjectStructureFromDimensionOne());
		GroupUtil.replaceComponent(layout, "setProjectStructureFromDimensionOne", setProjectStructureFromDimensionOne);

		showTempus = (JCheckBox) GroupUtil.getComponentByName(layout, "showTempus");
		showTempus.setText("Vis Tempusalternativer for prosjekt");
		showTempus.setSelected(isTempusEnabled());

		showSmartdoc = (JCheckBox) GroupUtil.getComponentByName(layout, "showSmartdoc");
		showSmartdoc.setText("Vis Smartdokalternativer for prosjekt");
		showSmartdoc.setSelected(isSmartdocEnabled());

		gridEdit = (JCheckBox) GroupUtil.getComponentByName(layout, "gridedit");
		gridEdit.setText("Editering av priser i tabell");
		gridEdit.setSelected(isGridEditEnabled());

		paaslag = new JTextField();
		// The document must be installed before setText below, so the loaded value goes through
		// the same limits as typed input.
		JTextFieldLimit jTextFieldLimit = new JTextFieldLimit(5);
		jTextFieldLimit.setDecimalOnly(true);
		jTextFieldLimit.setNegativeNumberAllowed(true);
		paaslag.setDocument(jTextFieldLimit);
		GroupUtil.replaceComponent(layout, "stdpaaslag", paaslag);
		// toPlainString avoids exponent notation, which the decimal-only document would not
		// accept. The default 2 shows as "2".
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

		// The combo is preselected from the stored status id, which defaults to 700 when none is
		// stored.
		ordreStatusIdFakturagrunnlag = new OrderStatusCombo();
		ordreStatusIdFakturagrunnlag.selectOrderStatus(getOrdreStatusIdFakturagrunnlag());
		GroupUtil.replaceComponent(layout, "ordreStatusIdFakturagrunnlag", ordreStatusIdFakturagrunnlag);

		// Everything is returned as a single tab, "Innstillinger".
		return new Pair[] { new Pair<String, JComponent>("Innstillinger", layout) };
	}

	@Override
	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.PROJECT;
	}

	@Override
	public SaveResult save()
	{
		// layout is set only by getViewComponents and cleared by destroyViewComponents. If the
		// page was never shown or was already torn down, the fields may be null or stale, so
		// nothing is written and OK is returned.
		if (layout != null)
		{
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
			setDefaultContractType((ContractType) projectType.getSelectedItem());

			try
			{
				// A failure while reading the template chooser is only printed. The settings
				// written before and after this block are still saved.
				Object selectedItem = projectTemplate.getSelectedItem();

				if (selectedItem instanceof rep_nodeObject && selectedItem != null && ((rep_nodeObject) selectedItem).getNode_id() != null)
				{
					String node_id = ((rep_nodeObject) selectedItem).getNode_id();
					System.err.println("Selected strukturmal node_id: " + node_id);
					setStdStrukturmal(node_id);
				}
				else
				{
					// If no template node is selected, null is stored, so the next load builds the
					// chooser with no default.
					setStdStrukturmal(null);
					System.err.println("Finner ikke strukturmal eller har ikke valgt noe");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			setAllowStorageAutoAdjustment(autoAdjustmaterial.isSelected());

			String text = paaslag.getText();
			// BigDecimal only accepts '.' as the decimal separator, so a comma typed by the user
			// is converted first. For example, "2,5" becomes "2.5" and is stored as 2.5.
			text = text.replaceAll(",", ".");
			// The text comes from a field whose document was set to decimal-only input of at most
			// 5 characters, with a minus sign allowed.
			// Text that cannot be parsed, such as an empty field or a lone minus sign, keeps the
			// stored markup.
			try
			{
				setStdPaaslag(new BigDecimal(text));
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}

			setAllowAssetsInProjectRegistration(showAssetInHourRegistration.isSelected());

			setAllowEstimatedInProjectMerchandise(allowEstimateMerchandise.isSelected());

			setOrdreStatusIdFakturagrunnlag(ordreStatusIdFakturagrunnlag.getSelectedOrderStatus());

			// RELOG is returned whenever values were written, even if none of them changed.
			return SaveResult.RELOG;
		}
		else
		{
			return SaveResult.OK;
		}
	}

	@Override
	public OptionsPageType getOptionsPageType()
	{
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public void destroyViewComponents()
	{
		layout = null;
	}

	/**
	 * The flag getters parse the stored string with Boolean.parseBoolean. A missing value or any
	 * text other than "true" (in any case) reads as false.
	 */
	public static boolean isUseDimensionOne()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, DIMENSION_ONE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	/**
	 * The flag setters store "true" or "false" as text, in the form their getters parse.
	 */
	public static void setUseDimensionOne(boolean selected)
	{
		ConfigManager.getPropertyStore().putValue(false, false, DIMENSION_ONE_PROPERTY_NAME, Boolean.toString(selected), CONFIG_CATEGORY);
	}

	public static boolean isTransferPurchaseToProject()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, TRANSFER_PURCHASE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setTransferPurchaseToProject(boolean selected)
	{
		ConfigManager.getPropertyStore().putValue(false, false, TRANSFER_PURCHASE_PROPERTY_NAME, Boolean.toString(selected), CONFIG_CATEGORY);
	}

	/**
	 * This setting is stored under DIMENSION_MERCHANDISE_PROPERTY_NAME, whose key is
	 * "transferToUsedNotApprovedAtReception".
	 */
	public static boolean isTransferReceivedMerchandiseToUsedNotApprovedAtReception()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore()
				.getValue(false, false, DIMENSION_MERCHANDISE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setTransferReceivedMerchandiseToUsedNotApprovedAtReception(boolean tranfer)
	{
		ConfigManager.getPropertyStore().putValue(false, false, DIMENSION_MERCHANDISE_PROPERTY_NAME, Boolean.toString(tranfer), CONFIG_CATEGORY);
	}

	public static boolean isProjectStructureFromDimensionOne()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, PROJECT_STRUCTURE_FROM_DIMENSION_ONE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setProjectStructureFromDimensionOne(boolean enabled)
	{
		ConfigManager.getPropertyStore().putValue(false, false, PROJECT_STRUCTURE_FROM_DIMENSION_ONE_PROPERTY_NAME, Boolean.toString(enabled), CONFIG_CATEGORY);
	}

	public static boolean isTempusEnabled()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, USE_TEMPUS_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setTempusEnabled(boolean useTempus)
	{
		ConfigManager.getPropertyStore().putValue(false, false, USE_TEMPUS_PROPERTY_NAME, Boolean.toString(useTempus), CONFIG_CATEGORY);
	}
	
	public static boolean isGridEditEnabled()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, GRID_EDIT, CONFIG_CATEGORY));
	}
	
	public static void setGridEditEnabled(boolean grideditc)
	{
		ConfigManager.getPropertyStore().putValue(false, false, GRID_EDIT, Boolean.toString(grideditc), CONFIG_CATEGORY);
	}

	public static boolean isSmartdocEnabled()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, USE_SMARTDOC_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setSmartdocEnabled(boolean useSmartdoc)
	{
		ConfigManager.getPropertyStore().putValue(false, false, USE_SMARTDOC_PROPERTY_NAME, Boolean.toString(useSmartdoc), CONFIG_CATEGORY);
	}

	public static boolean isGoliathEnabled()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, USE_GOLIATH_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setGoliathEnabled(boolean useGoliath)
	{
		ConfigManager.getPropertyStore().putValue(false, false, USE_GOLIATH_PROPERTY_NAME, Boolean.toString(useGoliath), CONFIG_CATEGORY);
	}

	public static boolean isHolteEnabled()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, USE_HOLTE_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setHolteEnabled(boolean useHolte)
	{
		ConfigManager.getPropertyStore().putValue(false, false, USE_HOLTE_PROPERTY_NAME, Boolean.toString(useHolte), CONFIG_CATEGORY);
	}

	public static boolean isProresultEnabled()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, USE_PRORESULT_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setProresultEnabled(boolean userProresult)
	{
		ConfigManager.getPropertyStore().putValue(false, false, USE_PRORESULT_PROPERTY_NAME, Boolean.toString(userProresult), CONFIG_CATEGORY);
	}

	public static boolean isProplanEnabled()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, USE_PROPLAN_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setProplanEnabled(boolean use)
	{
		ConfigManager.getPropertyStore().putValue(false, false, USE_PROPLAN_PROPERTY_NAME, Boolean.toString(use), CONFIG_CATEGORY);
	}

	public static boolean isAllowStorageAutoAdjustment()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, AUTOADJUST_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	public static void setAllowStorageAutoAdjustment(boolean allowStorageAutoAdjustment)
	{
		ConfigManager.getPropertyStore().putValue(false, false, AUTOADJUST_PROPERTY_NAME, Boolean.toString(allowStorageAutoAdjustment), CONFIG_CATEGORY);
	}

	public static ContractType getDefaultContractType()
	{
		// The stored enum is read under the key "projectType", with FIXED_PRICE returned when
		// nothing is stored.
		return ConfigManager.getPropertyStore()
				.getEnum(false, false, "projectType", CONFIG_CATEGORY, ContractType.FIXED_PRICE);
	}

	public static void setDefaultContractType(ContractType type)
	{
		// This must use the same "projectType" key that getDefaultContractType reads.
		ConfigManager.getPropertyStore().putEnum(false, false, "projectType", type, CONFIG_CATEGORY);
	}

	public static boolean isAllowAssetsInProjectRegistration()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, ALLOWASSETS_PROPERTY_NAME, CONFIG_CATEGORY));
	}

	/**
	 * The parameter name does not matter. The value is written under ALLOWASSETS_PROPERTY_NAME,
	 * which isAllowAssetsInProjectRegistration reads.
	 */
	public static void setAllowAssetsInProjectRegistration(boolean allowStorageAutoAdjustment)
	{
		ConfigManager.getPropertyStore().putValue(false, false, ALLOWASSETS_PROPERTY_NAME, Boolean.toString(allowStorageAutoAdjustment), CONFIG_CATEGORY);
	}

	/**
	 * Unlike the string-based flags, this one uses the store's typed boolean access, with false as
	 * the default.
	 */
	public static boolean isAllowEstimatedInProjectMerchandise()
	{
		return ConfigManager.getPropertyStore().getBoolean(false, false, ALLOW_ESTIMATING_PROPERTY_NAME, CONFIG_CATEGORY, false);
	}

	/**
	 * Written with putBoolean so that getBoolean in the getter reads it back in the same form.
	 */
	public static void setAllowEstimatedInProjectMerchandise(boolean selected)
	{
		ConfigManager.getPropertyStore().putBoolean(false, false, ALLOW_ESTIMATING_PROPERTY_NAME, selected, CONFIG_CATEGORY);
	}

	/**
	 * When no markup is stored, the default is 2.
	 */
	public static BigDecimal getStdPaaslag()
	{
		return ConfigManager.getPropertyStore().getBigDecimal(false, false, STD_PAASLAG, CONFIG_CATEGORY, new BigDecimal("2"));
	}

	public static void setStdPaaslag(BigDecimal paaslag)
	{
		ConfigManager.getPropertyStore().putBigDecimal(false, false, STD_PAASLAG, paaslag, CONFIG_CATEGORY);
	}

	/**
	 * The default passed here is null, so with no stored template the result may be null. Callers
	 * check for both null and empty.
	 */
	public static String getStdStrukturmal()
	{
		String valueNotNull = ConfigManager.getPropertyStore().getValueNotNull(false, false, STD_STRUKTURMAL, CONFIG_CATEGORY, null);
		System.err.println("getStdStrukturmal : " + valueNotNull);
		return valueNotNull;
	}

	/**
	 * A null node_id is passed straight to the store. save does this when no template is chosen.
	 */
	public static void setStdStrukturmal(String node_id)
	{
		ConfigManager.getPropertyStore().putValue(false, false, STD_STRUKTURMAL, node_id, CONFIG_CATEGORY);
	}

	/**
	 * When no status id is stored, the default is 700.
	 */
	public static int getOrdreStatusIdFakturagrunnlag()
	{
		return ConfigManager.getPropertyStore().getInt(false, false, ORDRESTATUS_FAKTURAGRUNNLAG, CONFIG_CATEGORY, 700);
	}

	public static void setOrdreStatusIdFakturagrunnlag(int ordrestatusid)
	{
		ConfigManager.getPropertyStore().putInt(false, false, ORDRESTATUS_FAKTURAGRUNNLAG, ordrestatusid, CONFIG_CATEGORY);
	}
}
