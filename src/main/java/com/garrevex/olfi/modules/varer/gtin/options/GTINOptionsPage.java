/*
 * Options page holding the company prefix used for GTIN-13 numbers. getViewComponents builds a
 * fresh text field filled with the stored prefix, and save writes the trimmed text back. The
 * static getter and setter read and write the stored value under group GTIN and key companyPrefix,
 * with an empty string as the default.
 */
package com.garrevex.olfi.modules.varer.gtin.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveResult;

import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options page for the GS1 company prefix that generated GTIN-13 numbers start with.
 */
public class GTINOptionsPage implements GarrevexOptionsPage {

    public static final String NAME = "GTIN";
    private JPanel layout;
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
        return "Innstillinger for generering av GTIN";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        layout = new JPanel(new FlowLayout(FlowLayout.LEFT));
        companyPrefix = new JTextField(getCompanyPrefix(), 12);
        layout.add(new JLabel("GS1 foretaksprefiks:"));
        layout.add(companyPrefix);
        // The panel is returned as the only entry, paired with the title Innstillinger.
        return new Pair[]{new Pair<String, JComponent>("Innstillinger", layout)};
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.MERCHANDISE;
    }

    @Override
    public SaveResult save() {
        // save writes only while a view exists. Once destroyViewComponents has cleared layout,
        // save stores nothing and still reports OK.
        if (layout != null) {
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

    public static String getCompanyPrefix() {
        // GTINService fits the running number into 12 digits minus this prefix's length. A 7-digit
        // prefix leaves 5 digits, up to 99999, before pad throws.
        return ConfigManager.getPropertyStore().getValueNotNull(false, false, "companyPrefix", NAME, "");
    }

    public static void setCompanyPrefix(String prefix) {
        ConfigManager.getPropertyStore().putValue(false, false, "companyPrefix", prefix, NAME);
    }
}
