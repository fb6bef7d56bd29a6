package com.garrevex.olfi.modules.agency.ui.hours.report;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the agency hours history selection.
 */
public class AgencyHoursHistorySelectionView extends JPanel {

    /**
     * The components whose names AgencyHoursHistorySelectionComponent uses, each with the label beside it (null where
     * the component carries its own text); it puts its own components in their place.
     */
    private static final String[][] ROWS = {
            {"fromDate", "Fra dato"},
            {"toDate", "Til dato"},
            {"thisWeek", null},
            {"thisMonth", null},
            {"thisYear", null},
            {"showReport", null}};

    public AgencyHoursHistorySelectionView() {
        // The placeholders exist only after this call, so AgencyHoursHistorySelectionComponent
        // swaps its components in afterwards. Renaming a row means renaming the name it looks up
        // too.
        GroupUtil.layoutPlaceholders(this, ROWS);
    }
}
