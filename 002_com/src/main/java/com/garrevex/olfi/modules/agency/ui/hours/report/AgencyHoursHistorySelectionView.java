package com.garrevex.olfi.modules.agency.ui.hours.report;

import javax.swing.JPanel;

public class AgencyHoursHistorySelectionView extends JPanel {

}
