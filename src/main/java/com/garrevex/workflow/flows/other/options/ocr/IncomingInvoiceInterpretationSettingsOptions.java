/*
 * Builds the client-level options page for OCR interpretation of invoices, with two tabs: a panel
 * holding two checkboxes and an OcrOptionsController for supplier data. The checkboxes are
 * preloaded from the "ocr" section of ConfigManager's property store, and save writes them back
 * through the static setters. The tabs must be built before save, which writes nothing while
 * onlyFirstPage is null. The static getters let OCR code read the flags without this page.
 */
package com.garrevex.workflow.flows.other.options.ocr;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;

import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class IncomingInvoiceInterpretationSettingsOptions implements GarrevexOptionsPage {

	public static final String NAME = "Fakturaflyt-OCR";

	private JCheckBox onlyFirstPage;
	private JCheckBox useBetaOCR;

	@Override
	public String getName() {
		return NAME;
	}
	
	@Override
	public Icon getSmallIcon() {
		return GarrevexIcons.getIcon("images/16/ocr.png");
	}

	@Override
	public String getTooltip() {
		return "Innstillinger for tolking av bilag";
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pair<String, JComponent>[] getViewComponents() {
		// Both checkboxes are rebuilt on every call from the stored values.
		onlyFirstPage = new JCheckBox("Tolk kun første side", isInterpretOnlyFirstPage());
		useBetaOCR = new JCheckBox("Bruk betatolk", isUseBeta());
		JPanel jpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jpanel.add(onlyFirstPage);
		jpanel.add(useBetaOCR);
		UiUtils.enterNextFocus(jpanel);
		// A new OcrOptionsController is made on each call; save writes only the two checkboxes of
		// the first tab.
		return new Pair[] { new Pair<String, JComponent>("OCRParametere", jpanel),
		        new Pair<String, JComponent>("Leverandøropplysninger", new OcrOptionsController()) };
	}

	@Override
	public void destroyViewComponents() {
		// Once these are cleared, save skips writing until the view is built again.
		onlyFirstPage = null;
		useBetaOCR = null;
	}

	@Override
	public GarrevexOptionsCategory getCategory() {
		return GarrevexOptionsCategory.WORKFLOW;
	}

	@Override
	public SaveResult save() {
		// onlyFirstPage works as the marker that the view exists; useBetaOCR is set in the same
		// call, so it is non-null whenever onlyFirstPage is.
		if (onlyFirstPage != null) {
			setInterpretOnlyFirstPage(onlyFirstPage.isSelected());
			setUseBeta(useBetaOCR.isSelected());
		}

		return SaveResult.OK;
	}

	@Override
	public OptionsPageType getOptionsPageType() {
		return OptionsPageType.CLIENT_OPTIONS_PAGE;
	}

	/**
	 * @return true if OCR should interpret only the first page of a document
	 */
	public static boolean isInterpretOnlyFirstPage() {
		// No default is given here, so any result other than "true" (in any case), null included,
		// reads as false.
		return Boolean.parseBoolean(
		        ConfigManager.getPropertyStore().getValue(false, false, "interpretOnlyFirstPage", "ocr"));
	}

	/**
	 * Sets the flag to interpret only the first page of a document
	 * 
	 * @param onlyFirstPage
	 */
	public static void setInterpretOnlyFirstPage(boolean onlyFirstPage) {
		ConfigManager.getPropertyStore().putValue(false, false, "interpretOnlyFirstPage",
		        Boolean.toString(onlyFirstPage), "ocr");
	}

	public static boolean isUseBeta() {
		// Stored through the typed boolean call, with false used as the default.
		return ConfigManager.getPropertyStore().getBoolean(false, false, "useBeta", "ocr", false);
	}

	public static void setUseBeta(boolean beta) {
		ConfigManager.getPropertyStore().putBoolean(false, false, "useBeta", beta, "ocr");
	}

}
