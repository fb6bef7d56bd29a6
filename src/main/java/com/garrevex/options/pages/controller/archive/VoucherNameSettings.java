/*
 * Options page where the user chooses how archived approved vouchers are named and foldered, using
 * one check box per flag. getViewComponents loads the client config stored under
 * "approvedVoucherSettings", presets each box from it and swaps the boxes into the designed view
 * by name. save copies the box states back into that config and stores it. The running-counter
 * flag is kept apart from that config, in the property store under key "GiveDocumentsCounter" in
 * group "Archive", through the two static helpers. destroyViewComponents clears settings, so a
 * later save writes nothing until the view is built again.
 */
package com.garrevex.options.pages.controller.archive;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.voucherapproval.options.VoucherArchiveSettings;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.view.voucher.ApprovedVoucherSettingsView;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class VoucherNameSettings implements GarrevexOptionsPage
{
	/**
	 * Reloaded on each getViewComponents call and set to null by destroyViewComponents; save
	 * treats it as the sign that the check boxes exist.
	 */
	private VoucherArchiveSettings settings;
	private ApprovedVoucherSettingsView view;
	
	/**
	 * Each box mirrors one flag of settings, except giveUniqueName, which mirrors the
	 * property-store value.
	 */
	private JCheckBox useArtAsFolder;
	private JCheckBox useArtIdAsName;
	private JCheckBox useArtNameAsName;
	private JCheckBox giveUniqueName;
	private JCheckBox useDueDateAsFolder;
	private JCheckBox useDueDateAsName;
	private JCheckBox useSupplierAsFolder;
	private JCheckBox useSupplierAsName;
	private JCheckBox useAmountAsName;
	private JCheckBox preserveFileName;
	private JCheckBox useInvoiceIdAsName;
	
	@Override
	public String getName()
	{
		// Display name and id are the same string, so a lookup by getId matches the shown name.
		return getId();
	}

	@Override
	public Icon getSmallIcon()
	{
		return GarrevexIcons.getIcon("images/16/cabinet.png");
	}

	@Override
	public String getTooltip()
	{
		return "Bilagsinnstillinger";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents()
	{
		view=new ApprovedVoucherSettingsView();
		// save passes the same two false flags and key, so reading and writing reach the same
		// stored entry.
		settings=ConfigManager.getConfigStore().getClientConfig(false, false, "approvedVoucherSettings", VoucherArchiveSettings.class);
		
		preserveFileName=new JCheckBox("Behold orginalt filnavn/løpende teller bak gruppering", settings.isPreserveFileName());
		useArtAsFolder=new JCheckBox("Benytt bilagsartmappe", settings.isUseArtAsFolder());
		useArtIdAsName=new JCheckBox("Benytt bilagsartnr filnavn prefix", settings.isUseArtIdAsName());
		useArtNameAsName=new JCheckBox("Benytt bilagsartnavn filnavn prefix", settings.isUseArtNameAsName());
		// Unlike the other boxes, this one is preset from the property store rather than from
		// settings.
		giveUniqueName=new JCheckBox("Gi nye dokumenter en løpende teller", isGiveDocumentsCounter());
		useAmountAsName=new JCheckBox("Benytt beløp for filnavn prefix", settings.isUseAmountAsName());
		useSupplierAsFolder=new JCheckBox("Benytt leverandør mappegruppering", settings.isUseSupplierAsFolder());
		useSupplierAsName=new JCheckBox("Benytt leverandør for filnavn prefix", settings.isUseSupplierAsName());
		useDueDateAsFolder=new JCheckBox("Benytt forfallsdato mappegruppering", settings.isUseDueDateAsFolder());
		useDueDateAsName=new JCheckBox("Benytt forfallsdato for filnavn prefix", settings.isUseDueDateAsName());
		useInvoiceIdAsName=new JCheckBox("Benytt fakturaid for filnavn prefix",settings.isUseInvoiceIdAsName());
		
		// Runs after every box is created, because each replace call inserts the current field
		// value into the view.
		replaceComponents();
		
		// One tab only; the raw generic array creation is why the unchecked warning is suppressed.
		return new Pair[]{new Pair("Bilagsnavngivning",view)};
	}

	@Override
	public void destroyViewComponents()
	{
		view=null;
		settings=null;
	}
	
	private void replaceComponents()
	{
		// Each string names a placeholder component inside the view and is paired with the field
		// of the same name.
		GroupUtil.replaceComponent(view, "useArtAsFolder", useArtAsFolder);	
		GroupUtil.replaceComponent(view, "useArtIdAsName", useArtIdAsName);	
		GroupUtil.replaceComponent(view, "useArtNameAsName", useArtNameAsName);	
		GroupUtil.replaceComponent(view, "giveUniqueName", giveUniqueName);	
		GroupUtil.replaceComponent(view, "preserveFileName", preserveFileName);	
		GroupUtil.replaceComponent(view, "useDueDateAsFolder", useDueDateAsFolder);	
		GroupUtil.replaceComponent(view, "useDueDateAsName", useDueDateAsName);	
		GroupUtil.replaceComponent(view, "useInvoiceIdAsName", useInvoiceIdAsName);	
		GroupUtil.replaceComponent(view, "useAmountAsName", useAmountAsName);	
		GroupUtil.replaceComponent(view, "useSupplierAsFolder", useSupplierAsFolder);	
		GroupUtil.replaceComponent(view, "useSupplierAsName", useSupplierAsName);	
	}

	@Override
	public GarrevexOptionsCategory getCategory()
	{
		return GarrevexOptionsCategory.ARCHIVE;
	}

	@Override
	public SaveResult save()
	{
		// Null when the view was never built or was destroyed; nothing is written then, and OK is
		// still returned.
		if(settings!=null)
		{
			settings.setUseArtAsFolder(useArtAsFolder.isSelected());
			settings.setUseDueDateAsFolder(useDueDateAsFolder.isSelected());
			settings.setUseDueDateAsName(useDueDateAsName.isSelected());
			settings.setUseInvoiceIdAsName(useInvoiceIdAsName.isSelected());
			settings.setUseAmountAsName(useAmountAsName.isSelected());
			settings.setPreserveFileName(preserveFileName.isSelected());
			settings.setUseSupplierAsFolder(useSupplierAsFolder.isSelected());
			settings.setUseSupplierAsName(useSupplierAsName.isSelected());
			settings.setUseArtIdAsName(useArtIdAsName.isSelected());
			settings.setUseArtNameAsName(useArtNameAsName.isSelected());
			// Goes to the property store on its own, before the config object is stored below.
			setGiveDcoumentsCounter(giveUniqueName.isSelected());
			ConfigManager.getConfigStore().putClientConfig(settings, false, false,"approvedVoucherSettings");
		}
		
		return SaveResult.OK;
	}

	public static String getId()
	{
		return "Bilagsnavn";
	}
	@Override
	public OptionsPageType getOptionsPageType()
	{
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}
	public static boolean isGiveDocumentsCounter()
	{
		// Boolean.parseBoolean gives true only for "true" in any case, so a missing (null) or
		// other value turns the counter off by default.
		return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "GiveDocumentsCounter", "Archive"));
	}
	public static void setGiveDcoumentsCounter(boolean value)
	{
		// Stores "true" or "false", which isGiveDocumentsCounter reads back.
		ConfigManager.getPropertyStore().putValue(false, false, "GiveDocumentsCounter", Boolean.toString(value),"Archive");
	}
}
