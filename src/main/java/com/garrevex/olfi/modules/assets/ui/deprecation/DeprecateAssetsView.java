/*
 * Wraps the depreciation run screen in a banner view with the banner hidden. It chooses a monthly
 * or a plain layout from the asset depreciation option and hands that layout to a controller built
 * from either a list of assets or an asset model. Both constructors follow the same order: pick
 * the layout, build the controller on it, then install the layout as the view.
 */
package com.garrevex.olfi.modules.assets.ui.deprecation;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.options.AssetDeprecationOptionPage;

import java.awt.Container;
import java.util.List;

import javax.swing.JPanel;

public class DeprecateAssetsView extends TabbedBannerView {

	private Container layout = new Container();
	private final DeprecateAssetsController controller;
	private final Overlayable parent;

	public DeprecateAssetsView(Overlayable parent, List<anleggsregisterObject> assetsToDeprecate) {
		super();
		this.parent = parent;
		// Replaces the field initializer; the layout must exist before the controller, which
		// receives it.
		layout = getContainer();
		controller = new DeprecateAssetsController(layout, assetsToDeprecate);
		init();
	}

	public DeprecateAssetsView(Overlayable parent, AssetModel presentationModel) {
		super("DeprecationView");
		this.parent = parent;
		layout = getContainer();
		controller = new DeprecateAssetsController(layout, presentationModel);
		init();
	}

	private Container getContainer() {
		// Read at each construction, so a changed option applies to the next view opened.
		if (AssetDeprecationOptionPage.getAccumulateMonthly()) {
			return new DeprecateAssetsLayoutMonth();
		}

		return new DeprecateAssetsLayout();
	}

	private void init() {
		getBannerPanel().setVisible(false);
		// The chosen layout is cast to JPanel, so any layout returned by getContainer must be one.
		setView((JPanel) layout);
	}
}
