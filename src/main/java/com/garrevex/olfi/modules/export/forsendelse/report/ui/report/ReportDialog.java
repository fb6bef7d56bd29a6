/*
 * Opens a closable dialog, 900 by 800, listing shipment jobs from
 * ShipmentJobReport.generateReportBase, with the content built inside a ProgressPanel. Global jobs
 * and the jobs of all format groups get separate tabs. A tab is added only when its list has jobs,
 * so the tab pane can end up with no tabs.
 */
package com.garrevex.olfi.modules.export.forsendelse.report.ui.report;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.report.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.report.ShipmentJob;
import com.garrevex.olfi.modules.export.forsendelse.report.ShipmentJobReport;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class ReportDialog extends StandardDialog {

	public ReportDialog() {
		super("Forsendelsesrapport", "Liste over alle forsendelsesjobber", GarrevexIcons.getIcon("images/32/column-chart.png"));
		
		setView(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                TabbedPane tabs = new TabbedPane("ReportDialog");
                
                ShipmentJobReport report = ShipmentJobReport.generateReportBase();
                
                // With no global jobs, the "Globale" tab is left out altogether rather than shown
                // empty.
                if (!report.getGlobalJobs().getJobList().getJobs().isEmpty()) {
                	tabs.addTab("Globale", GarrevexIcons.getIcon("images/16/planet.png"), new ShipmentTable(report.getGlobalJobs().getJobList().getJobs()));
                }
                
                // The jobs of every format group are merged into one list, in group order, so they
                // all appear in one shared tab.
                List<ShipmentJob> jobs = new ArrayList<ShipmentJob>();
                for (FormatGroup group : report.getGroupList().getGroup()) {
                	jobs.addAll(group.getJobs().getJobs());
                }
                
                if (!jobs.isEmpty()) {
                	tabs.addTab("Forsendelser", new ShipmentTable(jobs));
                }
                
                return tabs;
            }
        });
		
		// The size is set after the view, on the dialog as a whole.
		setPreferredSize(new Dimension(900, 800));
		
		// Add close button
        addDefaultAbortButton("Lukk");
	}
}
