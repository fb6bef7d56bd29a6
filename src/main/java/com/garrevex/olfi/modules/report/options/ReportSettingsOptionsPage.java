/*
 * Stores one global text value in ConfigManager's property store under key ReportText in category
 * ReportSettings. The static getter and setter work without a page instance. As an options page,
 * getViewComponents builds a wrapping text area prefilled from the stored value and keeps it in
 * reportText. save writes that text back, and destroyViewComponents drops the reference. Edits are
 * therefore persisted only when save runs after getViewComponents and before
 * destroyViewComponents.
 */
package com.garrevex.olfi.modules.report.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Company-wide report settings: the report text that every report gets as the parameter
 * "rapportTekst".
 */
public class ReportSettingsOptionsPage implements GarrevexOptionsPage {

    /**
     * Key and category together identify the stored value. The getter and setter must use the same
     * pair to meet.
     */
    private static final String REPORT_TEXT = "ReportText";
    private static final String CATEGORY = "ReportSettings";
    private JTextArea reportText;

    public static String getReportText() {
        return ConfigManager.getPropertyStore().getGlobalValue(REPORT_TEXT, CATEGORY, "");
    }

    public static void setReportText(String text) {
        ConfigManager.getPropertyStore().putGlobalValue(REPORT_TEXT, text, CATEGORY);
    }

    @Override
    public String getName() {
        return "Rapportinnstillinger";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/column-chart.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for rapporter";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        // A new 5-row, 40-column area is made on every call and filled from storage. Unsaved edits
        // from an earlier view are therefore gone when the page is reopened.
        reportText = new JTextArea(getReportText(), 5, 40);
        // Line and word wrapping keep long text within the 40-column width instead of scrolling
        // sideways.
        reportText.setLineWrap(true);
        reportText.setWrapStyleWord(true);
        JPanel view = new JPanel(new BorderLayout(5, 5));
        view.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        view.add(new JLabel("Rapporttekst (vises på rapportene):"), BorderLayout.NORTH);
        view.add(new JScrollPane(reportText), BorderLayout.CENTER);
        // Java cannot create a generic array, so a raw Pair[] is built (an unchecked conversion)
        // holding one tab titled with the page name.
        return new Pair[]{new Pair<String, JComponent>(getName(), view)};
    }

    @Override
    public void destroyViewComponents() {
        // After this, save finds no text area and leaves the stored text untouched.
        reportText = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.REPORTING;
    }

    @Override
    public SaveResult save() throws SaveException {
        // Without a view, save writes nothing yet still reports OK.
        if (reportText != null) {
            setReportText(reportText.getText());
        }
        return SaveResult.OK;
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
