/*
 * Builds two tabs: hours not yet invoiced, and a history of invoiced hours by date range. Both
 * tabs follow the same project-list rule: null shows all hours, an empty list shows a message, and
 * a non-empty list limits the hours to those projects.
 */
package com.garrevex.olfi.modules.agency.ui.hours.report;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.olfi.modules.agency.services.AgencyHourService;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;

public class AgencyAdminHoursComponent extends TabbedPane {
    /**
     * If showing not approved hours is not restricted to projects.
     */
    public AgencyAdminHoursComponent() {
        // The cast selects the List constructor, because a bare null would match both the List and
        // the String overloads.
        this((List<String>) null);
    }
    
    public AgencyAdminHoursComponent(final List<String> projects) {
        addTab("Ikke godkjente timer", new ProgressPanel() {
            
            @Override
            public Component initializeContent() {
                // Same three cases as the history tab: null for all hours, empty for a message,
                // otherwise only the listed projects.
                if (projects != null) {
                    if (projects.isEmpty()) {
                        return (new JLabel("Du er ikke saksbehandler på noen prosjekter"));
                    } else {
                        return AgencyHourTableFactory.createAdminHoursTable(AgencyHourService.getProjectLeaderNotInvoicedHours(projects)).getView();
                    }
                } else {
                    return AgencyHourTableFactory.createAdminHoursTable(AgencyHourService.getAdminNotInvoicedHours()).getView();
                }
                
            }
        });
        
        addTab("Historikk", new AgencyAdminHistoryComponent(projects));
    }
    
    /**
     * Looks up the projects led by the given person and delegates; if the lookup returns an empty
     * list, the not-invoiced tab shows its message.
     */
    public AgencyAdminHoursComponent(String projectLeader) {
        this(AgencyHourService.getProjectsForLeader(projectLeader));
    }
}
