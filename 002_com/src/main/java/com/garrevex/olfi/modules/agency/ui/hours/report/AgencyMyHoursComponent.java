package com.garrevex.olfi.modules.agency.ui.hours.report;

public class AgencyMyHoursComponent {

    public AgencyMyHoursComponent(String arg0, String arg1) {
        // TODO-PC ctor
    }

}
