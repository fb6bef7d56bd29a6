/*
 * Options page for OCR interpretation settings, stored under the "ocr" group through the property
 * store's non-global accessors. getViewComponents puts two check boxes, seeded from the store, on
 * a left-aligned panel and returns that panel together with a new OcrOptionsController as a second
 * titled component. save writes only the two boxes back through the static setters and leaves the
 * controller alone.
 */
package com.garrevex.workflow.flows.incominginvoice.options.ocr;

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

    @Override
    public Pair<String, JComponent>[] getViewComponents() {

        // Each call builds new boxes that replace any earlier ones, so save reads whichever view
        // was built last.
        onlyFirstPage = new JCheckBox("Tolk kun første side", isInterpretOnlyFirstPage());
        useBetaOCR = new JCheckBox("Bruk betatolk", isUseBeta());

        JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanel.add(onlyFirstPage);
        jPanel.add(useBetaOCR);
        // Here enterNextFocus is given the whole panel, where the workflow page passes an array of
        // components.
        UiUtils.enterNextFocus(jPanel);

        return new Pair[]{new Pair("OCRParametere", jPanel), new Pair("Leverandøropplysninger", new OcrOptionsController())};
    }

    @Override
    public void destroyViewComponents() {
        // Both fields are cleared. save tests only onlyFirstPage, so after this call it writes
        // nothing.
        this.onlyFirstPage = null;
        this.useBetaOCR = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.WORKFLOW;
    }

    @Override
    public SaveResult save() {
        if (this.onlyFirstPage != null) {
            setInterpretOnlyFirstPage(onlyFirstPage.isSelected());
            setUseBeta(useBetaOCR.isSelected());
        }
        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    // PROPERTY STORE

    public static boolean isInterpretOnlyFirstPage() {
        // This flag is stored as text via Boolean.toString and parsed back with
        // Boolean.parseBoolean, so only "true" in any letter case reads as true.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(false, false, "interpretOnlyFirstPage", "ocr"));
    }

    public static void setInterpretOnlyFirstPage(boolean onlyFirstPage) {
        ConfigManager.getPropertyStore().putValue(false, false, "interpretOnlyFirstPage", Boolean.toString(onlyFirstPage), "ocr");
    }

    public static boolean isUseBeta() {
        // Unlike interpretOnlyFirstPage, this flag goes through the store's getBoolean and
        // putBoolean, so the reader and the writer must keep using that same pair.
        return ConfigManager.getPropertyStore().getBoolean(false, false, "useBeta", "ocr", false);
    }

    public static void setUseBeta(boolean beta) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "useBeta", beta, "ocr");
    }
}
