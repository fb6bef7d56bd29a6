/*
 * Builds and saves the OCR and interpretation options page. getViewComponents loads the current
 * OCRConfiguration from OCRSettings. It creates a poll spinner, three check boxes and three
 * voucher art combo tables seeded from that configuration, then swaps them into named placeholders
 * of OCRSettingsView. save copies the control values back into the same configuration object and
 * stores it under the client config key "ocrSettings", reporting RESTART when the poll interval
 * changed. The settings field links the two calls, so save writes nothing unless getViewComponents
 * has run since the last save or destroyViewComponents.
 */
package com.garrevex.options.pages.controller.archive;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.regnskap.idnametable.ArtRow;
import com.garrevex.olfi.modules.voucherdata.VoucherDataUtil;
import com.garrevex.olfi.services.ocr.OCRSettings;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRConfiguration;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.view.ocr.OCRSettingsView;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class OCRSettingsController implements GarrevexOptionsPage {
	public final static String name="OCR / Tolking";
	
	
	private JCheckBox useAutoInterpreter;
	private JCheckBox alwaysUseInterpretedValues;
	private JCheckBox debugMode;
	private JSpinner waitBetweenPolls;
	private IdNameComboTable invoiceArtCombo;
	private IdNameComboTable paymentArtCombo;
	private IdNameComboTable creditNoteCombo;
	private OCRSettingsView view;
	/**
	 * Set by getViewComponents and cleared by save and destroyViewComponents; while it is null,
	 * save writes nothing and returns OK.
	 */
	private OCRConfiguration settings=null;
	
	
	/**
	 * Each name must match a placeholder inside OCRSettingsView, and the controls must already be
	 * built, since the current field values are what get inserted.
	 */
	private void replaceComponents(){
		GroupUtil.replaceComponent(view, "waitBetweenPolls", waitBetweenPolls);
		GroupUtil.replaceComponent(view, "useAutoInterpreter", useAutoInterpreter);
		GroupUtil.replaceComponent(view, "alwaysUseInterpretedValues", alwaysUseInterpretedValues);
		GroupUtil.replaceComponent(view, "debug", debugMode);
		GroupUtil.replaceComponent(view, "invoiceArt", invoiceArtCombo);
		GroupUtil.replaceComponent(view, "paymentArt", paymentArtCombo);
		GroupUtil.replaceComponent(view, "creditNote", creditNoteCombo);
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/ocr_preferences.png");
	}

	@Override
	public String getTooltip() {
		return "Innstillinger for tolkede verdier og OCR rutinen";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		
		view = new OCRSettingsView();
		
		settings=OCRSettings.getConfiguration();
		
		// Starts at the stored interval and allows only 10 to 120 in steps of 1;
		// SpinnerNumberModel throws IllegalArgumentException if the stored value lies outside that
		// range.
		SpinnerNumberModel pollModel = new SpinnerNumberModel(settings.getWaitBetweenPolls(), 10, 120, 1);
		waitBetweenPolls = new JSpinner(pollModel);
		// The "#" pattern shows the value as a plain integer, with no grouping separators or
		// decimals.
		waitBetweenPolls.setEditor(new JSpinner.NumberEditor(waitBetweenPolls, "#"));
		waitBetweenPolls.setToolTipText("Still hvor ofte hver "
				+ "enkelt pålogget bruker ocr-tolker dokumenter "
				+ "i bakgrunnen. Dersom det er mange koblet til samme klient "
				+ "på en gang bør denne økes");
		useAutoInterpreter=new JCheckBox("Bruk automatisk tolking av dokument", settings.isUseAutoInterpreter());
		useAutoInterpreter.setToolTipText("Automatisk kjør dokument tolking etter ocr tolking");
		alwaysUseInterpretedValues=new JCheckBox("Alltid bruk tolkede verdier",settings.isAlwaysUseInterpretedValues());
		alwaysUseInterpretedValues.setToolTipText("Alltid foreslå de tolkede verdiene i dagboksføring selv om de ikke manuelt har blitt verifisert");
		
		debugMode=new JCheckBox("Eksperimentelle funksjoner",settings.isDebugEnabled());
		debugMode.setToolTipText("Bruk ekseprimentelle funksjoner i OCR tolk");
		
		// One row list is shared by all three combo tables, so each offers the same valid arts and
		// starts on the art id stored in the configuration.
		ArrayList<IdNameRow> arts=ArtRow.getRows(VoucherDataUtil.getValidArts());
		
		invoiceArtCombo=new IdNameComboTable(settings.getInvoiceArt(),arts);
		paymentArtCombo=new IdNameComboTable(settings.getPaymentArt(),arts);
		creditNoteCombo=new IdNameComboTable(settings.getInvoiceCreditArt(),arts);
		
		replaceComponents();
		
		// Single tab; the unchecked cast is needed because Java cannot create a generic array
		// directly.
		return (Pair<String, JComponent>[]) new Pair[]{new Pair<String, JComponent>("OCR / Tolkede verdier",view)};
	}

	@Override
	public void destroyViewComponents() {
		view=null;
		settings=null;
		waitBetweenPolls=null;
		useAutoInterpreter=null;
		alwaysUseInterpretedValues=null;
		debugMode=null;
		invoiceArtCombo=null;
		paymentArtCombo=null;
		creditNoteCombo=null;
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.ARCHIVE;
	}

	@Override
	public SaveResult save() throws SaveException {
		SaveResult res=SaveResult.OK;
		if(settings!=null){
			// The spinner value is compared before it is written back: changing 30 to 45 makes the
			// page report RESTART, while an unchanged interval keeps OK even if other options
			// changed.
			if((int)(waitBetweenPolls.getModel().getValue())!=settings.getWaitBetweenPolls())
				res=SaveResult.RESTART;
			
			settings.setWaitBetweenPolls((int)(waitBetweenPolls.getModel().getValue()));
			settings.setUseAutoInterpreter(useAutoInterpreter.isSelected());
			settings.setAlwaysUseInterpretedValues(alwaysUseInterpretedValues.isSelected());
			settings.setDebugEnabled(debugMode.isSelected());
			// Each art is saved as the bilagsartid of the bilagsartObject behind the selected row;
			// a row whose source is another type would make the cast throw ClassCastException.
			settings.setInvoiceArt(((bilagsartObject)((IdNameRow)invoiceArtCombo.getSelectedItem()).getSource()).getBilagsartid());
			settings.setPaymentArt(((bilagsartObject)((IdNameRow)paymentArtCombo.getSelectedItem()).getSource()).getBilagsartid());
			settings.setInvoiceCreditArt(((bilagsartObject)((IdNameRow)creditNoteCombo.getSelectedItem()).getSource()).getBilagsartid());
			
			// Stored with both flags false; clearing the field afterwards means a second save
			// without rebuilding the page writes nothing.
			ConfigUtil.putClientConfig(settings, false, false, "ocrSettings");
			settings=null;
		}
		return res;
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}
	
}
