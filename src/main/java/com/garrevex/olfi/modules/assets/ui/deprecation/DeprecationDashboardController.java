/*
 * Fills the dashboard layout with two tables built from the asset model, a details table and a
 * plan table. The constructor first wraps each table view in a scroll pane inside its own panel.
 * It then swaps each panel into the layout in place of the component named detailsTableWrapper or
 * planTableWrapper, so init must run before replace.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation;

import com.garrevex.gui.components.NullScroll;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.deprecation.components.DetailsTableView;
import com.garrevex.olfi.modules.assets.ui.deprecation.components.PlanTableView;

import java.awt.BorderLayout;
import java.awt.Color;

class DeprecationDashboardController {

	private final DeprecationDashboardLayout view;
	private final AssetModel presentationModel;

	private ZPanel detailsTableWrapper;
	private ZPanel planTableWrapper;

	public DeprecationDashboardController(AssetModel presentationModel, DeprecationDashboardLayout view) {

		this.view = view;
		this.presentationModel = presentationModel;
		init();
		replace();
	}

	private void init() {
		detailsTableWrapper = new ZPanel();
		planTableWrapper = new ZPanel();

		NullScroll tableScroll = new NullScroll(new DetailsTableView(presentationModel), false);
		detailsTableWrapper.add(tableScroll, BorderLayout.NORTH);
		tableScroll.getViewport().setBackground(Color.white);

		// tableScroll is reused for the plan table; the first scroll pane is already in its
		// wrapper before the variable is reassigned.
		tableScroll = new NullScroll(new PlanTableView(presentationModel), false);
		tableScroll.getViewport().setBackground(Color.white);
		planTableWrapper.add(tableScroll, BorderLayout.NORTH);
	}

	private void replace() {
		// These names must match the component names set in the layout for the swap to find its
		// targets.
		GroupUtil.replaceComponent(view, "detailsTableWrapper", detailsTableWrapper);
		GroupUtil.replaceComponent(view, "planTableWrapper", planTableWrapper);
	}
}
