package com.garrevex.olfi.modules.agency.ui.hours.report;

public class AgencyHoursHistorySelectionView {

}
