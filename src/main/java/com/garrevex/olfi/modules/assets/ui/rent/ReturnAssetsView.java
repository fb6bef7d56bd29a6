/*
 * Places a ReturnAssetsController in a banner view with the banner hidden, and closes the parent
 * overlay when the controller finishes.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.util.ArrayList;
import java.util.List;

public class ReturnAssetsView extends TabbedBannerView {
	private final AssetModel presentationModel;
	private final Overlayable parent;
	private ReturnAssetsController controller;
	private final List<anleggsregisterutleieObject> assets;

	/**
	 * Starts the return list with the rental the asset model currently shows; the controller uses
	 * the model to refresh the asset after confirming.
	 */
	public ReturnAssetsView(Overlayable parent, AssetModel presentationModel) {
		super("ReturnAssetsView");
		this.presentationModel = presentationModel;
		this.parent = parent;
		this.assets = new ArrayList<>();
		assets.add(presentationModel.getCurrentDisplayedRentObject());

		init();
	}

	/**
	 * Takes the given list as is and passes no asset model, so confirming skips the asset refresh.
	 */
	public ReturnAssetsView(Overlayable parent, List<anleggsregisterutleieObject> assets) {
		super("ReturnAssetsView");
		this.parent = parent;
		this.assets = assets;
		this.presentationModel = null;
		init();
	}

	private void init() {
		this.controller = new ReturnAssetsController(presentationModel, assets) {
			@Override
			public void close() {
				parent.closeOverlay();
			}
		};
		getBannerPanel().setVisible(false);
		this.setView(this.controller);
	}
}
