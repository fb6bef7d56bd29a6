/*
 * Shows two tabs for one user. The first holds the not-yet-approved hours, built in a
 * ProgressPanel's initializeContent. The second holds the history.
 */
package com.garrevex.olfi.modules.agency.ui.hours.report;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.olfi.modules.agency.services.AgencyHourService;

import java.awt.Component;

/**
 * A user's own hours, on all projects or on one project: the hours not yet approved and the
 * history.
 */
public class AgencyMyHoursComponent extends TabbedPane {

    public AgencyMyHoursComponent(final String user, final String project) {
        addTab("Ikke godkjente timer", new ProgressPanel() {

            @Override
            public Component initializeContent() {
                // A null or empty project means all of the user's projects, so the one-argument
                // overload is used. Otherwise the hours are limited to that project.
                if (project == null || project.isEmpty()) {
                    return AgencyHourTableFactory.createMyHoursTable(AgencyHourService.getUserNotInvoicedHours(user)).getView();
                }
                return AgencyHourTableFactory.createMyHoursTable(AgencyHourService.getUserNotInvoicedHours(user, project)).getView();
            }
        });

        // The history tab gets the same user and project as the first tab.
        addTab("Historikk", new AgencyHoursHistoryComponent(user, project, false));
    }

}
