/*
 * Splits the view vertically, with a date-range selector above and a report area below. Pressing
 * the selector's apply button replaces the report area's content with a table of invoiced hours
 * for the chosen range, or with a message. A null project list shows all hours; a non-null list
 * restricts the report to those projects.
 */
package com.garrevex.olfi.modules.agency.ui.hours.report;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.olfi.modules.agency.services.AgencyHourService;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class AgencyAdminHistoryComponent extends SplitPane {
    
    private final JPanel reportWrapper = new JPanel(new BorderLayout());
    /**
     * Field initialisers run in textual order, so reportWrapper already exists when this selector
     * captures it.
     */
    private final AgencyHoursHistorySelectionComponent selection = new AgencyHoursHistorySelectionComponent() {
        
        @Override
        public void showReport(Date fromDate, Date toDate) {
            // The old report is removed before the new one is added; revalidate and repaint make
            // the swap visible.
            reportWrapper.removeAll();
            reportWrapper.add(generateReport(fromDate, toDate));
            reportWrapper.revalidate();
            reportWrapper.repaint();
        }
    };
    private final List<String> projects;
    
    public AgencyAdminHistoryComponent(List<String> projects) {
        super(JSplitPane.VERTICAL_SPLIT);
        this.projects = projects;
        add(selection);
        add(reportWrapper);
        setInitalDividerLocations(new int[]{selection.getHeight()});
    }
    
    /**
     * There are three cases. Null projects fetches all invoiced hours in the range. An empty list
     * returns a message instead of a table. Otherwise only hours for the given projects are
     * fetched.
     */
    private JComponent generateReport(Date fromDate, Date toDate) {
        List<AgencyHourService.AgencyHourRecord> hours;
        if (projects != null) {
            if (projects.isEmpty()) {
                return new JLabel("Du er ikke saksbehandler på noen klienter!");
            }
            hours = AgencyHourService.getProjectLeaderInvoicedHours(projects, fromDate, toDate);
        } else {
            hours = AgencyHourService.getAdminInvoicedHours(fromDate, toDate);
        }
        
        return AgencyHourTableFactory.createAdminHoursTable(hours).getView();
    }
}
