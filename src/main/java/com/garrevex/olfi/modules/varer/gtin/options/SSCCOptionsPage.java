/*
 * Options page holding the extension digit and company prefix that begin SSCC numbers. The view is
 * built on demand from the stored values, and save writes both fields back trimmed. The static
 * accessors use group SSCC, so this prefix is stored apart from the GTIN page's and the two can
 * differ.
 */
package com.garrevex.olfi.modules.varer.gtin.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;

import java.awt.GridLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options page for SSCC numbers: the extension digit and the GS1 company prefix they start with.
 */
public class SSCCOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "SSCC";
    private JPanel layout;
    private JTextField extensionDigit;
    private JTextField companyPrefix;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/barcode.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for generering av SSCC";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // A grid of two columns, as many rows as needed and 4-pixel gaps puts each caption beside
        // its field.
        layout = new JPanel(new GridLayout(0, 2, 4, 4));
        extensionDigit = new JTextField(getExtensionDigit(), 2);
        companyPrefix = new JTextField(getCompanyPrefix(), 12);
        layout.add(new JLabel("Utvidelsessiffer:"));
        layout.add(extensionDigit);
        layout.add(new JLabel("GS1 foretaksprefiks:"));
        layout.add(companyPrefix);
        // Placing the grid at NORTH of a BorderLayout keeps it at its preferred height instead of
        // stretching its rows over the whole page.
        JPanel top = new JPanel(new java.awt.BorderLayout());
        top.add(layout, java.awt.BorderLayout.NORTH);
        return new Pair[]{new Pair<String, JComponent>("Innstillinger", top)};
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.MERCHANDISE;
    }

    @Override
    public SaveResult save() {
        // Nothing is stored once destroyViewComponents has cleared layout. Otherwise both fields
        // are written together, as typed minus surrounding spaces.
        if (layout != null) {
            setExtensionDigit(extensionDigit.getText().trim());
            setCompanyPrefix(companyPrefix.getText().trim());
        }
        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    @Override
    public void destroyViewComponents() {
        layout = null;
    }

    public static String getExtensionDigit() {
        // Defaults to "0" when unset. In GTINService, this digit and the prefix together precede a
        // running number padded to fill 17 digits. Digit 0 plus a 7-digit prefix therefore leaves
        // 9 digits for the number.
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "extensionDigit", NAME, "0");
    }

    public static void setExtensionDigit(String digit) {
        ConfigManager.getPropertyStore().putValue(false, false, "extensionDigit", digit, NAME);
    }

    public static String getCompanyPrefix() {
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "companyPrefix", NAME, "");
    }

    public static void setCompanyPrefix(String prefix) {
        ConfigManager.getPropertyStore().putValue(false, false, "companyPrefix", prefix, NAME);
    }
}
