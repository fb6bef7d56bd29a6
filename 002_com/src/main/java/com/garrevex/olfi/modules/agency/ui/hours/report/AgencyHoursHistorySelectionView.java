package com.garrevex.olfi.modules.agency.ui.hours.report;

import javax.swing.JPanel;

import com.garrevex.gui.utilities.GroupUtil;

/**
 * The layout of the agency hours history selection.
 */
public class AgencyHoursHistorySelectionView extends JPanel {

    /**
     * The components whose names AgencyHoursHistorySelectionComponent uses; it puts its own components in their place.
     */
    private static final String[] NAMES = {"fromDate", "toDate", "thisWeek", "thisMonth", "thisYear", "showReport"};

    public AgencyHoursHistorySelectionView() {
        GroupUtil.layoutPlaceholders(this, NAMES);
    }
}
