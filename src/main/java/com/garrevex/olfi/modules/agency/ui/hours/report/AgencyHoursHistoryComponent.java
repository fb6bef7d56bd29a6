/*
 * Holds a date-range selector and a report area in a vertical split; on apply it rebuilds the
 * report area from generateReport. The user, project and projectLeader values given to the
 * constructor choose which invoiced hours are fetched for the chosen range.
 */
package com.garrevex.olfi.modules.agency.ui.hours.report;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.olfi.modules.agency.services.AgencyHourService;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class AgencyHoursHistoryComponent extends SplitPane {

    private final String user;
    private final String project;
    private final boolean projectLeader;
    private final JPanel reportWrapper = new JPanel(new BorderLayout());
    /**
     * Each apply clears the report area and adds the result of generateReport.
     */
    private final AgencyHoursHistorySelectionComponent selection = new AgencyHoursHistorySelectionComponent() {

        @Override
        public void showReport(Date fromDate, Date toDate) {
            reportWrapper.removeAll();
            reportWrapper.add(generateReport(fromDate, toDate));
            reportWrapper.revalidate();
            reportWrapper.repaint();
        }
    };

    public AgencyHoursHistoryComponent(String user, String project, boolean projectLeader) {
        super(JSplitPane.VERTICAL_SPLIT);
        this.user = user;
        this.project = project;
        this.projectLeader = projectLeader;
    }

    /**
     * Cases are checked in order. projectLeader fetches hours for every project the user leads.
     * Otherwise a null or empty user fetches all hours, a user with no project fetches that user's
     * hours, and a user with a project narrows to both. For example, a user set with an empty
     * project and projectLeader false takes the third case.
     */
    private JComponent generateReport(Date fromDate, Date toDate) {
        if (projectLeader) {
            AgencyHourService.getProjectLeaderInvoicedHours(AgencyHourService.getProjectsForLeader(user), fromDate, toDate);
        } else {
            if (user == null || user.isEmpty()) {
                AgencyHourService.getAdminInvoicedHours(fromDate, toDate);
            } else {
                if (project == null || project.isEmpty()) {
                    AgencyHourService.getUserInvoicedHours(user, fromDate, toDate);
                } else {
                    AgencyHourService.getUserInvoicedHours(user, project, fromDate, toDate);
                }
            }
        }
        return null;
    }
}
