/*
 * Builds a client-level options page for invoice workflow settings, with static getters and
 * setters that keep those settings in the property store under the "invoice_workflow" and
 * "wf_Voucher" sections. getViewComponents creates fresh check boxes and account combos filled
 * from the stored values and returns two panels. save writes them back. destroyViewComponents
 * clears the references that save tests, so save stores something only after getViewComponents has
 * run. save returns RELOG when the pre-registration flag or either account changes.
 */
package com.garrevex.workflow.flows.incominginvoice.options.general;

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

public class GeneralWorkflowOptionsPage implements GarrevexOptionsPage {

	public static final String NAME = "Fakturaflyt";
	/**
	 * Null when no view is built; save then skips the whole pre-registration block.
	 */
	private JCheckBox preregisterVoucherDataToAccounting;
	private IdNameJDataComboTable account;
	private IdNameJDataComboTable account2;
	/**
	 * save tests this field as the sign that the four general check boxes exist, since
	 * getViewComponents creates all four together.
	 */
	private JCheckBox showApprovalUsersInGrid;
	private JCheckBox showVoucherNumberOnBookkeeping;
	private JCheckBox sortBySupplier;
	private JCheckBox alwaysConvertPdfToTiff;

	public GeneralWorkflowOptionsPage() {
	}

	public String getName() {
		return NAME;
	}
	
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/mail2.png");
	}

	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	public String getTooltip() {
		return "Generelle innstillinger";
	}

	/**
	 * Each call makes new components and overwrites the fields, so a later save reads the most
	 * recently built view.
	 */
	public Pair<String, JComponent>[] getViewComponents() {
		GeneralWorkflowOptionsLayout generalWorkflowOptionsLayout = new GeneralWorkflowOptionsLayout();

		// Each check box starts from the stored value, read through the matching static getter.
		showApprovalUsersInGrid = new JCheckBox("Hent attestasjonsbrukere i ventende status", isShowApprovalUsersInGrid());
		showVoucherNumberOnBookkeeping = new JCheckBox("Vis bilagsnr varsel ved bokføring", isShowVoucherIdOnBookkeeping());
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showApprovalUsersInGrid", showApprovalUsersInGrid);
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "showVoucherNumberOnBookkeeping", showVoucherNumberOnBookkeeping);

		sortBySupplier = new JCheckBox("Sorter dokumenter på leverandør", isSortBySupplier());
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "sortBySupplier", sortBySupplier);
		
		alwaysConvertPdfToTiff = new JCheckBox("Alltid konverter pdf til tiff", isAlwaysConvertPdfToTiff());
		GroupUtil.replaceComponent(generalWorkflowOptionsLayout, "alwaysConvertPdfToTiff", alwaysConvertPdfToTiff);

		UiUtils.enterNextFocus(new Component[]{showApprovalUsersInGrid, showVoucherNumberOnBookkeeping, sortBySupplier, alwaysConvertPdfToTiff});

		// The pre-registration panel is built in code: the flag check box on top, then one row per
		// account with a 140x20 label and a combo.
		ZPanel preregRoot = new ZPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));

		preregRoot.add(preregisterVoucherDataToAccounting = new JCheckBox("Forhåndsregistrer regnskapsdata", isPreregisterVoucherData()));
		ZPanel row = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		JLabel label = new JLabel("Posteringskonto:");
		label.setPreferredSize(new Dimension(140, 20));
		row.add(label);
		// The stored account number is turned into a string for the combo. When the getter falls
		// back to 1000, "1000" is passed.
		row.add(account = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getPreregisterVoucherAccount()), true));
		preregRoot.add(row);
		row = new ZPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		label = new JLabel("Motposteringskonto:");
		label.setPreferredSize(new Dimension(140, 20));
		row.add(label);
		row.add(account2 = new IdNameJDataComboTable("KONTOID", "NAVN", "konto", null, false, GarrevexIcons.getIcon("images/16/address_book.png"), Integer.toString(getPreregisterVoucherAccount2()), true));
		preregRoot.add(row);

		// Ties both account combos to the flag check box through UiUtils.addEnableOnSelect.
		UiUtils.addEnableOnSelect(preregisterVoucherDataToAccounting, new JComponent[]{account, account2});
		account.setPreferredSize(new Dimension(300, 22));
		account2.setPreferredSize(new Dimension(300, 22));

		// The first panel is titled with the tooltip text and the second with "Preregistrering",
		// in that order.
		return new Pair[]{
			new Pair<String, JComponent>(getTooltip(), generalWorkflowOptionsLayout),
			new Pair<String, JComponent>("Preregistrering", preregRoot)
		};
	}

	public void destroyViewComponents() {
		showApprovalUsersInGrid = null;
		showVoucherNumberOnBookkeeping = null;
		sortBySupplier = null;
		preregisterVoucherDataToAccounting = null;
		account = null;
		account2 = null;
	}

	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.WORKFLOW;
	}

	public SaveResult save() throws SaveException {
		if (showApprovalUsersInGrid != null) {
			setShowApprovalUsersInGrid(showApprovalUsersInGrid.isSelected());
			setShowVoucherIdOnBookkeeping(showVoucherNumberOnBookkeeping.isSelected());
			setSortBySupplier(sortBySupplier.isSelected());
			setAlwaysConvertPdfToTiff(alwaysConvertPdfToTiff.isSelected());
		}
		if (preregisterVoucherDataToAccounting != null) {
			// The old flag and each old account are read before the matching setter, so the
			// comparison below sees the values from before this save. Example: stored account
			// 1000, user selects 1500; accountOld is 1000, the getter then returns 1500, and RELOG
			// is returned. If the flag and both accounts are unchanged, the method falls through
			// to OK.
			boolean preRegisterOld = isPreregisterVoucherData();
			// The flag is written before the try, so it stays stored even if an account later
			// fails to parse.
			setPreregisterVoucherData(preregisterVoucherDataToAccounting.isSelected());
			try {
				int accountOld = getPreregisterVoucherAccount();
				// Integer.parseInt throws NumberFormatException if the selected id is null or not
				// a whole number. The catch then logs it and returns RELOG, and any account setter
				// not yet reached is skipped.
				setPreregisterVoucherAccount(Integer.parseInt(account.getSelectedId()));
				int accountOld2 = getPreregisterVoucherAccount2();
				setPreregisterVoucherAccount2(Integer.parseInt(account2.getSelectedId()));
				if (accountOld != getPreregisterVoucherAccount() || preRegisterOld != isPreregisterVoucherData() || accountOld2 != getPreregisterVoucherAccount2()) {
					return SaveResult.RELOG;
				}
			} catch (Exception ex) {
				Logger.getLogger(GeneralWorkflowOptionsPage.class.getName()).log(Level.SEVERE, null, ex);
				return SaveResult.RELOG;
			}
		}
		return SaveResult.OK;
	}

	public static boolean isSortBySupplier() {
		// Boolean.parseBoolean turns any stored text other than "true", in any case, into false.
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "sortBySupplier", "invoice_workflow", "false");
		return Boolean.parseBoolean(value);
	}

	public static void setSortBySupplier(boolean preRegister) {
		ConfigManager.getPropertyStore().putValue(false, false, "sortBySupplier", Boolean.toString(preRegister), "invoice_workflow");
	}

	/**
	 * The three passive-item flags below have no control on this page and are read and written
	 * through these static methods.
	 */
	public static boolean isAllowPassiveDepartments() {
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "allowPassiveDepartments", "invoice_workflow", "false");
		return Boolean.parseBoolean(value);
	}

	public static void setAllowPassiveDepartments(boolean allowPassiv) {
		ConfigManager.getPropertyStore().putValue(false, false, "allowPassiveDepartments", Boolean.toString(allowPassiv), "invoice_workflow");
	}

	public static boolean isAllowPassiveAsset() {
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "allowPassiveAssets", "invoice_workflow", "false");
		return Boolean.parseBoolean(value);
	}

	public static void setAllowPassiveAsset(boolean allowPassiv) {
		ConfigManager.getPropertyStore().putValue(false, false, "allowPassiveAssets", Boolean.toString(allowPassiv), "invoice_workflow");
	}

	public static boolean isAllowPassiveProjects() {
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "allowPassiveProjects", "invoice_workflow", "false");
		return Boolean.parseBoolean(value);
	}

	public static void setAllowPassiveProjects(boolean allowPassiv) {
		ConfigManager.getPropertyStore().putValue(false, false, "allowPassiveProjects", Boolean.toString(allowPassiv), "invoice_workflow");
	}

	public static void setShowApprovalUsersInGrid(boolean show) {
		ConfigManager.getPropertyStore().putValue(false, false, "showApprovalUsersInGrid", Boolean.toString(show), "invoice_workflow");
	}

	public static boolean isShowApprovalUsersInGrid() {
		// This getter and isShowVoucherIdOnBookkeeping pass "true" as the last argument, while the
		// other flag getters pass "false".
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "showApprovalUsersInGrid", "invoice_workflow", "true");
		return Boolean.parseBoolean(value);
	}

	public static void setShowVoucherIdOnBookkeeping(boolean show) {
		// This key starts with a capital S. The getter uses the identical spelling, and both must
		// keep it for the value to round-trip.
		ConfigManager.getPropertyStore().putValue(false, false, "ShowVoucherIdOnBookkeeping", Boolean.toString(show), "invoice_workflow");
	}

	public static boolean isShowVoucherIdOnBookkeeping() {
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "ShowVoucherIdOnBookkeeping", "invoice_workflow", "true");
		return Boolean.parseBoolean(value);
	}


	/**
	 * Pre-registration settings are kept in "wf_Voucher", not in "invoice_workflow".
	 */
	public static boolean isPreregisterVoucherData() {
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "preregister", "wf_Voucher", "false");
		return Boolean.parseBoolean(value);
	}
	
	public static void setPreregisterVoucherData(boolean preRegister) {
		ConfigManager.getPropertyStore().putValue(false, false, "preregister", Boolean.toString(preRegister), "wf_Voucher");
	}

	public static int getPreregisterVoucherAccount() {
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "preregisterAccount", "wf_Voucher", "1000");
		// Integer.parseInt throws NumberFormatException if the stored text is not a whole number.
		// getViewComponents does not catch it; inside save's try the catch turns it into RELOG.
		return Integer.parseInt(value);
	}

	public static void setPreregisterVoucherAccount(int account) {
		ConfigManager.getPropertyStore().putValue(false, false, "preregisterAccount", Integer.toString(account), "wf_Voucher");
	}
	
	public static int getPreregisterVoucherAccount2() {
		String value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "preregisterAccount2", "wf_Voucher", "1000");
		return Integer.parseInt(value);
	}

	public static void setPreregisterVoucherAccount2(int account) {
		ConfigManager.getPropertyStore().putValue(false, false, "preregisterAccount2", Integer.toString(account), "wf_Voucher");
	}
	
	public static boolean isAlwaysConvertPdfToTiff() {
		// Unlike the other flags, this one goes through getBoolean and putBoolean rather than
		// string parsing, under "convertPdfToTiff" in "wf_Voucher".
		return ConfigManager.getPropertyStore().getBoolean(false, false, "convertPdfToTiff", "wf_Voucher", false);
	}
	
	public static void setAlwaysConvertPdfToTiff(boolean alwaysConvertPDFToTiff) {
		ConfigManager.getPropertyStore().putBoolean(false, false, "convertPdfToTiff", alwaysConvertPDFToTiff, "wf_Voucher");
	}
}
