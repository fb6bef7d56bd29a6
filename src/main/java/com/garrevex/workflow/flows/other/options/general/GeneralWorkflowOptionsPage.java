/*
 * Builds the client-level invoice workflow options page and offers static getters and setters over
 * the shared property store for each setting. getViewComponents creates two tabs: the general
 * layout, whose placeholders are replaced by name with checkboxes loaded from the store, and a
 * preregistration panel with a checkbox and two account pickers. The widgets stay in fields
 * between getViewComponents and destroyViewComponents, and save reads them back only while they
 * exist. save asks for a relog when any preregistration value changes and otherwise returns OK.
 * Values are stored as the strings "true"/"false" or as decimal account numbers under the groups
 * invoice_workflow or wf_Voucher.
 */
package com.garrevex.workflow.flows.other.options.general;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class GeneralWorkflowOptionsPage implements GarrevexOptionsPage
{
	public static final String NAME = "Fakturaflyt";

	/**
	 * Null before getViewComponents and after destroyViewComponents; save treats null as meaning
	 * the preregistration tab was never built.
	 */
	private JCheckBox preregisterVoucherDataToAccounting;
	private IdNameJDataComboTable account;
	private IdNameJDataComboTable account2;
	/**
	 * save checks only this field before reading all four general checkboxes, because
	 * getViewComponents creates all four together.
	 */
	private JCheckBox showApprovalUsersInGrid;
	private JCheckBox showVoucherNumberOnBookkeeping;
	private JCheckBox sortBySupplier;
	private JCheckBox alwaysConvertPdfToTiff;

	@Override
	public String getName()
	{
		return NAME;
	}

	@Override
	public Icon getSmallIcon()
	{
		return GarrevexIcons.getIcon("images/16/mail2.png");
	}

	@Override
	public OptionsPageType getOptionsPageType()
	{
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	@Override
	public String getTooltip()
	{
		return "Generelle innstillinger";
	}

	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		//base layout
		GeneralWorkflowOptionsLayout generalWorkflowOptionsLayout = new GeneralWorkflowOptionsLayout();
		//get the fields and replace them with the checkboxes
		showApprovalUsersInGrid = new JCheckBox("Hent attestasjonsbrukere i ventende status", isShowApprovalUsersInGrid());
		showVoucherNumberOnBookkeeping = new JCheckBox("Vis bilagsnr varsel ved bokføring", isShowVoucherIdOnBookkeeping());
		// Each call puts the new checkbox into the generated layout in place of the component
		// identified by the given string, so these strings must match the layout.
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showApprovalUsersInGrid", showApprovalUsersInGrid);
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showVoucherNumberOnBookkeeping", showVoucherNumberOnBookkeeping);
		sortBySupplier = new JCheckBox("Sorter dokumenter på leverandør", isSortBySupplier());
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "sortBySupplier", sortBySupplier);
		alwaysConvertPdfToTiff = new JCheckBox("Alltid konverter pdf til tiff", isAlwaysConvertPdfToTiff());
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "alwaysConvertPdfToTiff", alwaysConvertPdfToTiff);
		UiUtils.enterNextFocus(new Component[]{showApprovalUsersInGrid, showVoucherNumberOnBookkeeping, sortBySupplier, alwaysConvertPdfToTiff});

		ZPanel preregRoot = new ZPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
		preregRoot.add(preregisterVoucherDataToAccounting = new JCheckBox("Forhåndsregistrer regnskapsdata", isPreregisterVoucherData()));


		ZPanel wrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		JLabel label = new JLabel("Posteringskonto:");
		label.setPreferredSize(new Dimension(140, 20));
		wrapper.add(label);
		// The picker starts on the stored account as text; with nothing stored this is "1000".
		wrapper.add(account = new IdNameJDataComboTable("KONTOID",
				  "NAVN",
				  "konto",
				  null,
				  false,
				  GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getPreregisterVoucherAccount()), true));
		preregRoot.add(wrapper);

		wrapper = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		label = new JLabel("Motposteringskonto:");
		label.setPreferredSize(new Dimension(140, 20));
		wrapper.add(label);
		wrapper.add(account2 = new IdNameJDataComboTable("KONTOID",
				  "NAVN",
				  "konto",
				  null,
				  false,
				  GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getPreregisterVoucherAccount2()), true));
		preregRoot.add(wrapper);

		UiUtils.addEnableOnSelect(preregisterVoucherDataToAccounting, new JComponent[]{account, account2});
		account.setPreferredSize(new Dimension(300, 22));
		account2.setPreferredSize(new Dimension(300, 22));

		// The first tab takes its title from getTooltip's text.
		return new Pair[]
				  {
						new Pair<>(getTooltip(), generalWorkflowOptionsLayout),
						new Pair<>("Preregistrering", preregRoot),
				  };
	}

	@Override
	public void destroyViewComponents()
	{
		showApprovalUsersInGrid = null;
		showVoucherNumberOnBookkeeping = null;
		sortBySupplier = null;
		preregisterVoucherDataToAccounting = null;
		account = null;
		account2 = null;
	}

	@Override
	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.WORKFLOW;
	}

	@Override
	public SaveResult save() throws SaveException
	{
		// These four settings are written directly and never cause a relog.
		if (showApprovalUsersInGrid != null)
		{
			setShowApprovalUsersInGrid(showApprovalUsersInGrid.isSelected());
			setShowVoucherIdOnBookkeeping(showVoucherNumberOnBookkeeping.isSelected());
			setSortBySupplier(sortBySupplier.isSelected());
			setAlwaysConvertPdfToTiff(alwaysConvertPdfToTiff.isSelected());
		}
		if (preregisterVoucherDataToAccounting != null)
		{
			// Each old value is read before its setter runs, so the comparison below sees the
			// stored value next to the new one; reading them afterwards would compare each value
			// with itself.
			boolean preregisterVoucherData = isPreregisterVoucherData();
			setPreregisterVoucherData(preregisterVoucherDataToAccounting.isSelected());
			try
			{
				int preregisterVoucherAccount = getPreregisterVoucherAccount();
				// Integer.parseInt throws if the picked id is null or not a number. The catch then
				// logs and returns RELOG. The preregister flag written above stays saved, and so
				// does the first account if only the second fails.
				setPreregisterVoucherAccount(Integer.parseInt(account.getSelectedId()));
				int preregisterVoucherAccount2 = getPreregisterVoucherAccount2();
				setPreregisterVoucherAccount2(Integer.parseInt(account2.getSelectedId()));

				// Example: stored account 1000 and picked 1920 gives 1000 != 1920, so RELOG; if
				// the flag and both accounts are unchanged, the method falls through to OK.
				if (
						  preregisterVoucherAccount != getPreregisterVoucherAccount()
								  || preregisterVoucherData != isPreregisterVoucherData()
								  || preregisterVoucherAccount2 != getPreregisterVoucherAccount2()
						  )
				{
					return SaveResult.RELOG;
				}
			} catch (Exception ex)
			{
				Logger.getLogger(GeneralWorkflowOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
				return SaveResult.RELOG;
			}
		}
		return SaveResult.OK;
	}

	public static boolean isSortBySupplier()
	{
		// The last argument to getValueNotNull is the value returned when nothing is stored, so
		// sorting is off until set.
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "sortBySupplier", "invoice_workflow", "false"));
	}

	/**
	 * Sets if documents should be sorted by supplier
	 *
	 * @param preRegister
	 */
	public static void setSortBySupplier(boolean preRegister)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "sortBySupplier", Boolean.toString(preRegister), "invoice_workflow");
	}

	public static boolean isAllowPassiveDepartments()
	{
		// No widget on this page binds to this setting or to the passive asset and project
		// settings below; only callers of these accessors change them.
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "allowPassiveDepartments", "invoice_workflow", "false"));
	}

	/**
	 * Sets if passive departments are allowed
	 *
	 * @param allowPassiv
	 */
	public static void setAllowPassiveDepartments(boolean allowPassiv)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "allowPassiveDepartments", Boolean.toString(allowPassiv), "invoice_workflow");
	}

	public static boolean isAllowPassiveAsset()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "allowPassiveAssets", "invoice_workflow", "false"));
	}

	/**
	 * Sets if passive assets are allowed
	 *
	 * @param allowPassiv
	 */
	public static void setAllowPassiveAsset(boolean allowPassiv)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "allowPassiveAssets", Boolean.toString(allowPassiv), "invoice_workflow");
	}

	public static boolean isAllowPassiveProjects()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "allowPassiveProjects", "invoice_workflow", "false"));
	}

	/**
	 * Sets if passive projects are allowed
	 *
	 * @param allowPassiv
	 */
	public static void setAllowPassiveProjects(boolean allowPassiv)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "allowPassiveProjects", Boolean.toString(allowPassiv), "invoice_workflow");
	}

	/**
	 * Sets if approval users should be shown in the grid
	 *
	 * @param show
	 */
	public static void setShowApprovalUsersInGrid(boolean show)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "showApprovalUsersInGrid", Boolean.toString(show), "invoice_workflow");
	}

	public static boolean isShowApprovalUsersInGrid()
	{
		// Defaults to "true", so approval users are fetched unless the setting is turned off.
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "showApprovalUsersInGrid", "invoice_workflow", "true"));
	}

	/**
	 * Sets if the voucher number should be shown on bookkeeping
	 *
	 * @param show
	 */
	public static void setShowVoucherIdOnBookkeeping(boolean show)
	{
		// The key starts with a capital letter, unlike the other keys; the getter and setter must
		// keep the same spelling to share the value.
		ConfigManager.getPropertyStore().putValue(false, false, "ShowVoucherIdOnBookkeeping", Boolean.toString(show), "invoice_workflow");
	}

	public static boolean isShowVoucherIdOnBookkeeping()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "ShowVoucherIdOnBookkeeping", "invoice_workflow", "true"));
	}

	public static boolean isPreregisterVoucherData()
	{
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "preregister", "wf_Voucher", "false"));
	}

	/**
	 * Sets if new vouchers should be preregistered in accounting programs
	 *
	 * @param preRegister
	 */
	public static void setPreregisterVoucherData(boolean preRegister)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "preregister", Boolean.toString(preRegister), "wf_Voucher");
	}

	public static int getPreregisterVoucherAccount()
	{
		// Returns 1000 when nothing is stored; a stored value that is not an integer makes
		// Integer.parseInt throw, which also breaks getViewComponents and save.
		return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "preregisterAccount", "wf_Voucher", "1000"));
	}

	public static void setPreregisterVoucherAccount(int account)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "preregisterAccount", Integer.toString(account), "wf_Voucher");
	}

	public static int getPreregisterVoucherAccount2()
	{
		return Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(false, false, "preregisterAccount2", "wf_Voucher", "1000"));
	}

	public static void setPreregisterVoucherAccount2(int account)
	{
		ConfigManager.getPropertyStore().putValue(false, false, "preregisterAccount2", Integer.toString(account), "wf_Voucher");
	}

	public static boolean isAlwaysConvertPdfToTiff()
	{
		// Unlike the other flags, this one goes through the store's getBoolean and putBoolean
		// rather than through string parsing, with false as the fallback.
		return ConfigManager.getPropertyStore().getBoolean(false, false, "convertPdfToTiff", "wf_Voucher", false);
	}

	public static void setAlwaysConvertPdfToTiff(boolean alwaysConvertPDFToTiff)
	{
		ConfigManager.getPropertyStore().putBoolean(false, false, "convertPdfToTiff", alwaysConvertPDFToTiff, "wf_Voucher");
	}

}
