/*
 * Shows a non-modal report dialog that lists shipment jobs in up to two tabs. The tabs are built
 * inside a ProgressPanel when its content is initialized. One report base is generated for each
 * content build. Its global jobs get their own tab, and the jobs of every format group are merged
 * into a second tab, each shown as a ShipmentTable.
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

@SuppressWarnings("serial")
public class ReportDialog extends StandardDialog {


    public ReportDialog() {
        super("Forsendelsesrapport", "Liste over alle forsendelsesjobber", GarrevexIcons.getIcon("images/32/column-chart.png"));
        setModal(false);
        setView(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                TabbedPane tabbedPane = new TabbedPane("ReportDialog");
                ShipmentJobReport generateReportBase = ShipmentJobReport.generateReportBase();
                if (!generateReportBase.getGlobalJobs().getJobList().getJobs().isEmpty()) {
                    tabbedPane.addTab("Globale", GarrevexIcons.getIcon("images/16/planet.png"), new ShipmentTable(generateReportBase.getGlobalJobs().getJobList().getJobs()));
                }
                // Jobs from all format groups are flattened into one list in group order. The tab
                // is added only when that list is non-empty, so with no jobs at all the pane stays
                // empty.
                List<ShipmentJob> allJobs = new ArrayList<ShipmentJob>();
                for (FormatGroup group : generateReportBase.getGroupList().getGroup()) {
                    allJobs.addAll(group.getJobs().getJobs());
                }
                if (!allJobs.isEmpty()) {
                    tabbedPane.addTab("Forsendelser", new ShipmentTable(allJobs));
                }


                return tabbedPane;
            }
        });

        setPreferredSize(new Dimension(900, 800));
        addDefaultAbortButton("Lukk");
    }
}
