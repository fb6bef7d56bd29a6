/*
 * Hosts the rent-out form in a banner view whose banner is hidden, either for the asset currently
 * shown in an AssetModel or for a given list of assets. Both constructors end in init(), which
 * creates the controller on the shared layout and shows that layout.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.util.ArrayList;
import java.util.List;

public class RentAssetsView extends TabbedBannerView {
    private final RentAssetsLayout layout = new RentAssetsLayout();
    private RentAssetsController controller;
    private final AssetModel presentationModel;
    private final Overlayable parent;
    private final List<anleggsregisterObject> assets;

    public RentAssetsView(Overlayable parent, AssetModel presentationModel) {
        super("RentSettingsViewSingle");
        this.presentationModel = presentationModel;
        this.parent = parent;
        this.assets = new ArrayList<anleggsregisterObject>();
        assets.add(presentationModel.getCurrentDisplayedAssetObject());
        init();
    }

    public RentAssetsView(Overlayable parent, List<anleggsregisterObject> assets) {
        this.parent = parent;
        this.assets = assets;
        // Without a model, the controller skips reloading an asset after saving.
        this.presentationModel = null;
        init();
    }

    private void init() {

        // The anonymous subclass ties close() to the parent overlay, so a successful save closes
        // it.
        controller = new RentAssetsController(layout, presentationModel, assets) {
            @Override
            public void close() {
            	parent.closeOverlay();
            }
        };

        getBannerPanel().setVisible(false);
        setView(layout);


    }
}
