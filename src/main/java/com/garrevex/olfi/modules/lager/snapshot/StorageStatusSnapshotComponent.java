/*
 * Assembles one tabbed view of stock status: the constructor passes a fixed name to the TabbedPane
 * base and then adds every tab once, in display order, from dynamic value views, stock snapshot
 * views and merchandise reports.
 */
package com.garrevex.olfi.modules.lager.snapshot;

import com.cyberio.FxProbe;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.snapshot.dynamic.StorageStatusDynamicGraph;
import com.garrevex.olfi.modules.lager.snapshot.dynamic.StorageStatusDynamicTable;
import com.garrevex.olfi.modules.varer.report.MerchandiseSalesReportComponent;
import com.garrevex.olfi.modules.varer.report.ibub.IbUbComponent;

public class StorageStatusSnapshotComponent extends TabbedPane {
    public StorageStatusSnapshotComponent() {
        super("StorageStatusSnapshotComponent");
        addTabs();
    }

    private void addTabs() {
        // The dynamic table and graph are added through their getView() result, while the later
        // tabs are added as components themselves.
        addTab("Verdi", GarrevexIcons.getIcon("images/16/calendar.png"), new StorageStatusDynamicTable().getView());

        // The graph tab needs JavaFX
        if (FxProbe.isJavaFxAvailable())
            addTab("Verdi Graf", GarrevexIcons.getIcon("images/16/report.png"), new StorageStatusDynamicGraph().getView());

        // Because the graph tab is skipped without JavaFX, this and every later tab sits one
        // position earlier in that case, so index-based tab selection must allow for both layouts.
        addTab("Beholdningssnapshot", GarrevexIcons.getIcon("images/16/table.png"), new StorageStatusSnapshotTableComponent());
        addTab("Beholdningssnapshotgraf", GarrevexIcons.getIcon("images/16/reportgraph.png"), new StorageStatusSnapshotGraphComponent());


        addTab("Lagerbeholdning, verdi og fortjeneste", GarrevexIcons.getIcon("images/16/package_money.png"), new MerchandiseSalesReportComponent());
        addTab("Beholdning IB/UB", GarrevexIcons.getIcon("images/16/calendar.png"), new IbUbComponent());
    }

}
