/*
 * Shows the depreciation dashboard as a fixed layout filled by its controller. The banner is
 * hidden, and a vertical menu group offers actions that open the depreciation run view and the
 * depreciation settings view for the same asset model.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.actions.deprecation.ShowAssetDeprecateAssetsViewAction;
import com.garrevex.olfi.modules.assets.ui.actions.deprecation.ShowAssetDeprecationSettingsViewAction;

import javax.swing.Action;

public class DeprecationDasboardView extends TabbedBannerView {

	private final DeprecationDashboardLayout layout = new DeprecationDashboardLayout();
	private final DeprecationDashboardController controller;
	private final AssetModel presentationModel;
	private final Overlayable parent;

	public DeprecationDasboardView(AssetModel presentationModel, Overlayable parent) {
		super("AssetDetailsView");
		this.presentationModel = presentationModel;
		this.parent = parent;

		getBannerPanel().setVisible(false);

		// The controller swaps its table panels into the layout during construction, so the layout
		// is complete before setView.
		controller = new DeprecationDashboardController(presentationModel, layout);

		setView(layout);

		// Both actions receive this view and the shared model.
		addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"), new Action[] {
				new ShowAssetDeprecateAssetsViewAction(this, presentationModel),
				new ShowAssetDeprecationSettingsViewAction(this, presentationModel)});
	}
}
