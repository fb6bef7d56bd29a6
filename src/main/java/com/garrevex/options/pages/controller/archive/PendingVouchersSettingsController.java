/*
 * Builds and saves the options page for vouchers in progress, split over two tabs.
 * getViewComponents reads VoucherArchiveSettings from the client config key
 * "pendingVoucherSettings" and creates six check boxes from its flags. One box goes into
 * ApprovedVoucherSettingsView and the other five into ApprovedVoucherOCRSettingsView. save writes
 * the box states back into the same object and stores it under the same key; it returns OK in
 * every case and does nothing while settings is null.
 */
package com.garrevex.options.pages.controller.archive;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.voucherapproval.options.VoucherArchiveSettings;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.view.voucher.ApprovedVoucherOCRSettingsView;
import com.garrevex.options.pages.view.voucher.ApprovedVoucherSettingsView;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class PendingVouchersSettingsController implements GarrevexOptionsPage {

	/**
	 * Loaded in getViewComponents and nulled by destroyViewComponents; save treats a non-null
	 * value as the sign that the check boxes exist.
	 */
	private VoucherArchiveSettings settings;
	private ApprovedVoucherSettingsView view;
	private ApprovedVoucherOCRSettingsView ocrView;
	
	private JCheckBox useArtAsFolder;
	private JCheckBox useDueDateAsFolder;
	
	private JCheckBox useDueDateAsName;
	private JCheckBox useAmountAsName;
	private JCheckBox preserveFileName;
	private JCheckBox useInvoiceIdAsName;
	
	@Override
	public String getName() {
		// Name and id are the same string, so the static getId gives callers the page name without
		// an instance.
		return getId();
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/voucher_gear.png");
	}

	@Override
	public String getTooltip() {
		return "bilag under arbeid-innstillinger";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		view=new ApprovedVoucherSettingsView();
		ocrView=new ApprovedVoucherOCRSettingsView();
		// Read with both flags false, matching the putClientConfig call in save, so values
		// round-trip through the same config entry.
		settings=ConfigUtil.getClientConfig(false,false, "pendingVoucherSettings",VoucherArchiveSettings.class);
		
		preserveFileName=new JCheckBox("Behold orginalt filnavn",settings.isPreserveFileName());
		useArtAsFolder=new JCheckBox("Benytt bilagsart mappe under bilag under arbeid",settings.isUseArtAsFolder());
		useAmountAsName=new JCheckBox("Benytt registeret beløp for filnavn prefix under bilag under arbeid",settings.isUseAmountAsName());
		
		useDueDateAsFolder=new JCheckBox("Benytt registeret forfallsdato mappe under bilag under arbeid",settings.isUseDueDateAsFolder());
		useDueDateAsName=new JCheckBox("Benytt registeret forfallsdato for filnavn prefix bilag under arbeid",settings.isUseDueDateAsName());
		useInvoiceIdAsName=new JCheckBox("Benytt registeret fakturaid for filnavn prefix bilag under arbeid",settings.isUseInvoiceIdAsName());
		
		replaceComponents();
		
		return (Pair<String, JComponent>[]) new Pair[]{
				new Pair<String,JComponent>("Under arbeids-bilagsinnstillinger",view),
				new Pair<String,JComponent>("OCR-tolkede innstillinger",ocrView)
		};
	}

	@Override
	public void destroyViewComponents() {
		view=null;
		settings=null;
		ocrView=null;
		preserveFileName=null;
		useArtAsFolder=null;
		useAmountAsName=null;
		useDueDateAsFolder=null;
		useDueDateAsName=null;
		useInvoiceIdAsName=null;
	}
	
	
	/**
	 * Only useArtAsFolder goes into the first view; the file-name and due-date options go into the
	 * OCR view, and each name must match a placeholder there.
	 */
	private void replaceComponents(){
		GroupUtil.replaceComponent(view, "useArtAsFolder", useArtAsFolder);
		GroupUtil.replaceComponent(ocrView, "preserveFileName", preserveFileName);
		GroupUtil.replaceComponent(ocrView, "useDueDateAsFolder", useDueDateAsFolder);
		GroupUtil.replaceComponent(ocrView, "useDueDateAsName", useDueDateAsName);
		GroupUtil.replaceComponent(ocrView, "useInvoiceIdAsName", useInvoiceIdAsName);
		GroupUtil.replaceComponent(ocrView, "useAmountAsName", useAmountAsName);
	}
	
	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.ARCHIVE;
	}

	@Override
	public SaveResult save() {
		if(settings!=null){
			settings.setUseArtAsFolder(useArtAsFolder.isSelected());
			settings.setUseDueDateAsFolder(useDueDateAsFolder.isSelected());
			settings.setUseDueDateAsName(useDueDateAsName.isSelected());
			settings.setUseInvoiceIdAsName(useInvoiceIdAsName.isSelected());
			settings.setUseAmountAsName(useAmountAsName.isSelected());
			settings.setPreserveFileName(preserveFileName.isSelected());
			// settings is not cleared after writing, so each later save stores the current check
			// box states again until destroyViewComponents runs.
			ConfigUtil.putClientConfig(settings, false, false, "pendingVoucherSettings");
		}
		return SaveResult.OK;
	}
	
	/**
	 * Also used by getName, so renaming here renames the page.
	 */
	public static String getId(){
		return "Bilag under arbeid";
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}
}
