package com.garrevex.olfi.modules.agency.ui.hours.report;

import javax.swing.JPanel;

public class AgencyMyHoursComponent extends JPanel {

    public AgencyMyHoursComponent(String arg0, String arg1) {
        // TODO-PC ctor
    }

}
