/*
 * Opens a DeprecationDasboardView overlay for one asset model. The tooltip and the overlay title
 * both append the asset's "navn" value: once in the constructor for the tooltip, and again on each
 * click for the title.
 */
package com.garrevex.olfi.modules.assets.ui.actions.deprecation;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.deprecation.DeprecationDasboardView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowAssetDeprecationDashboardViewAction extends AbstractAction {

    private final AssetModel presentationModel;
    private final Overlayable overlayable;

    public ShowAssetDeprecationDashboardViewAction(AssetModel presentationModel, Overlayable overlayable) {
        this.presentationModel = presentationModel;
        this.overlayable = overlayable;
        putValue(Action.NAME, "Avskrivning");
        putValue(Action.SHORT_DESCRIPTION, "Avskrivning av " + presentationModel.getAssetPresentationModel().getValue("navn"));
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/deprecation.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The title is rebuilt from the model here, so an asset renamed after construction shows
        // its current "navn" value, not the one captured in the tooltip.
        overlayable.showOverlay(new DeprecationDasboardView(presentationModel, overlayable), "Avskrivng av " + presentationModel.getAssetPresentationModel().getValue("navn"));
    }
}
