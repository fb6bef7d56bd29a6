/*
 * Hosts the asset dashboard in a TabbedBannerView with the banner hidden. The body is an
 * AssetDashboardLayout populated by an AssetDashboardLayoutController, with three vertical-bar
 * menu groups of actions beside it. All actions share the same AssetModel, and most also get this
 * view. The view listens for asset and rent changes on the model and asks its menu manager to
 * refresh menu visibility, passing the new object as the event source.
 */
package com.garrevex.olfi.modules.assets.ui.assetview;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.actions.SetStartupValue;
import com.garrevex.olfi.modules.assets.ui.actions.ShowAssetDocumentsAction;
import com.garrevex.olfi.modules.assets.ui.actions.ShowAssetNotesAction;
import com.garrevex.olfi.modules.assets.ui.actions.ShowAssetPostsAction;
import com.garrevex.olfi.modules.assets.ui.actions.ShowAssetSettingsAction;
import com.garrevex.olfi.modules.assets.ui.actions.deprecation.ShowAssetDeprecateAssetsViewAction;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentHistoryViewAction;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentOutViewAction;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentReturnViewAction;
import com.garrevex.olfi.view.actions.DirekteUtskriftAction;

import javax.swing.Action;
import javax.swing.event.MenuEvent;

/**
 * Listens to the same model as its layout controller, but only to refresh the menus; the dashboard
 * content is updated by the controller.
 */
@SuppressWarnings({"unchecked"})
public class AssetDashboardView extends TabbedBannerView
        implements AssetModel.AssetModelUpdatedListener,
                   AssetModel.RentModelUpdatedListener {
    private final AssetModel presentationModel;
    private final AssetDashboardLayoutController layoutController;

    @SuppressWarnings({"FieldCanBeLocal"})
    public AssetDashboardView(final AssetModel presentationModel) {
        // "AssetView" is the identifier handed to TabbedBannerView.
        super("AssetView");
        // The banner area that TabbedBannerView provides is hidden here.
        getBannerPanel().setVisible(false);

        AssetDashboardLayout view = new AssetDashboardLayout();
        // The controller is kept here, as the model holds its listeners weakly.
        layoutController = new AssetDashboardLayoutController(view, presentationModel);

        // The layout is already filled with components by the controller before it is set as this
        // view's body.
        setView(view);

        // VerticalBar Menus
        addVerticalBarMenuGroup("Anleggsmiddel", GarrevexIcons.getIcon("images/32/index.png"), new Action[]{
                new SetStartupValue(presentationModel, this),
                new ShowAssetSettingsAction(presentationModel, this),
                new ShowAssetDocumentsAction(presentationModel, this),
                new ShowAssetPostsAction(presentationModel, this),
                new ShowAssetNotesAction(presentationModel, this),
                new DirekteUtskriftAction("AssetDashboard", presentationModel.getCurrentDisplayedAssetObject(), this)
        });

        // The rent actions take (view, model) in that order, the reverse of the first group's
        // actions.
        addVerticalBarMenuGroup("Utleie", GarrevexIcons.getIcon("images/16/wrench.png"), new Action[]{
                new ShowAssetRentOutViewAction(this, presentationModel),
                new ShowAssetRentReturnViewAction(this, presentationModel),
                new ShowAssetRentHistoryViewAction(this, presentationModel)
        });


        // Depreciation has a single action, to show the depreciation view.
        addVerticalBarMenuGroup("Avskrivning", GarrevexIcons.getIcon("images/32/wrench.png"), new Action[]{
                new ShowAssetDeprecateAssetsViewAction(this, presentationModel),
        });

        // Registration comes after every menu group is added, so a refresh event always finds the
        // complete menu set.
        this.presentationModel = presentationModel;
        presentationModel.addAssetModelUpdatedListener(this);
        presentationModel.addRentModelUpdatedListener(this);
    }

    @Override
    public void currentAssetObjectChanged(anleggsregisterObject newCurrentAnleggsregisterObject) {
        // The new asset object becomes the MenuEvent source; MenuEvent extends EventObject, whose
        // constructor throws IllegalArgumentException on a null source, so a null asset object
        // fails here.
        getMenuManager().fireMenuRefreshVisible(new MenuEvent(newCurrentAnleggsregisterObject));
    }

    @Override
    public void currentRentObjectChanged(anleggsregisterutleieObject newCurrentAnleggsregisterObject) {
        // Same refresh for a rent change, with the rent object as source; the same null rule
        // applies.
        getMenuManager().fireMenuRefreshVisible(new MenuEvent(newCurrentAnleggsregisterObject));
    }
}
