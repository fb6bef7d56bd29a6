/*
 * Shows the rent dashboard layout with the banner hidden, plus a "Rutiner" vertical menu group of
 * four actions. The constructor builds the controller on the layout and then calls init(), which
 * places that layout.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentHistoryViewAction;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentOutViewAction;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentReturnViewAction;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentSettingsViewAction;

import javax.swing.Action;

public class RentDashboardView extends TabbedBannerView {

    private final RentDashboardLayout layout = new RentDashboardLayout();
    private final RentDashboardController controller;
    private final AssetModel presentationModel;
    private final Overlayable parent;

    public RentDashboardView(Overlayable parent, AssetModel presentationModel) {
        super("RentDashboardView");
        this.presentationModel = presentationModel;
        this.parent = parent;
        controller = new RentDashboardController(layout);
        init();
    }

    private void init() {
        getBannerPanel().setVisible(false);
        setView(layout);
        // Each action is given this view as its parent and the shared asset model, so the views it
        // opens work on the same asset.
        addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/16/wrench.png"),
                new Action[]{
                        new ShowAssetRentOutViewAction(this, presentationModel),
                        new ShowAssetRentReturnViewAction(this, presentationModel),
                        new ShowAssetRentHistoryViewAction(this, presentationModel),
                        new ShowAssetRentSettingsViewAction(this, presentationModel),
                }
        );
    }
}
