/*
 * Assembles a tabbed pane that gathers six storage views: two value views whose panels come from
 * getView() on newly built dynamic table and graph objects, the snapshot table and snapshot graph
 * components from this package, and two report components. Every tab is created in the
 * constructor, so each view, with any data it loads on construction, is built as soon as this pane
 * is.
 */
package com.garrevex.olfi.modules.lager.snapshot;

import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.snapshot.dynamic.StorageStatusDynamicGraph;
import com.garrevex.olfi.modules.lager.snapshot.dynamic.StorageStatusDynamicTable;
import com.garrevex.olfi.modules.varer.report.MerchandiseSalesReportComponent;
import com.garrevex.olfi.modules.varer.report.ibub.IbUbComponent;

public class StorageStatusSnapshotComponent extends TabbedPane
{

	public StorageStatusSnapshotComponent()
	{
		super("StorageStatusSnapshotComponent");
		addTabs();
	}

	private void addTabs()
	{
		// The first two tabs hold the view returned by a freshly made object, not that object
		// itself; the other four add the component directly.
		addTab("Verdi", GarrevexIcons.getIcon("images/16/calendar.png"), new StorageStatusDynamicTable().getView());
		addTab("Verdi Graf", GarrevexIcons.getIcon("images/16/report.png"), new StorageStatusDynamicGraph().getView());
		addTab("Beholdningssnapshot", GarrevexIcons.getIcon("images/16/table.png"), new StorageStatusSnapshotTableComponent());
		addTab("Beholdningssnapshotgraf", GarrevexIcons.getIcon("images/16/reportgraph.png"), new StorageStatusSnapshotGraphComponent());
		addTab("Lagerbeholdning, verdi og fortjeneste", GarrevexIcons.getIcon("images/16/package_money.png"), new MerchandiseSalesReportComponent());
		addTab("Beholdning IB/UB", GarrevexIcons.getIcon("images/16/calendar.png"), new IbUbComponent());
	}
}
