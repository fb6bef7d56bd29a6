/*
 * Opens a RentDashboardView overlay for one asset model, titled with the asset's "navn" value as
 * read at click time. Unlike the other rent actions here, it does not override isEnabled, so it
 * keeps the inherited enabled state.
 */
package com.garrevex.olfi.modules.assets.ui.actions.rent;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.rent.RentDashboardView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowAssetRentDashboardView extends AbstractAction {

    private final AssetModel presentationModel;
    private final Overlayable parent;

    public ShowAssetRentDashboardView(AssetModel presentationModel, Overlayable parent) {
        putValue(Action.NAME, "Utleie");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/calendar.png"));
        putValue(Action.SHORT_DESCRIPTION, "Utleie av anleggsmiddel");
        this.presentationModel = presentationModel;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Note the argument order: RentDashboardView takes the overlay parent first and the model
        // second, the reverse of this constructor.
        parent.showOverlay(new RentDashboardView(parent, presentationModel), "Utleie av " + presentationModel.getAssetPresentationModel().getValue("navn"));
    }
}
