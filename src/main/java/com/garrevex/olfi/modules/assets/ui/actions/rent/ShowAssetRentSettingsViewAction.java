/*
 * Opens the shared AssetSettingsView in its RENT_SETTINGS mode for one asset model. It is enabled
 * only while the displayed asset object reports getUtleie as true.
 */
package com.garrevex.olfi.modules.assets.ui.actions.rent;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.assetsettings.AssetSettingsView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowAssetRentSettingsViewAction extends AbstractAction {

    private final AssetModel presentationModel;
    private final Overlayable overlayable;

    public ShowAssetRentSettingsViewAction(Overlayable overlayable, AssetModel presentationModel) {
        this.presentationModel = presentationModel;
        this.overlayable = overlayable;
        putValue(Action.NAME, "Utleieoppsett");
        putValue(Action.SHORT_DESCRIPTION, "Oppsett av utleie");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/preferences.png"));
    }

    /**
     * Recomputed on each query from the model's current asset, so no setEnabled call is needed
     * when the displayed asset changes. Components bound to the action see a new value only when
     * they ask again.
     */
    @Override
    public boolean isEnabled() {
        return presentationModel.getCurrentDisplayedAssetObject().getUtleie();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        overlayable.showOverlay(new AssetSettingsView(presentationModel, overlayable, AssetSettingsView.SettingsType.RENT_SETTINGS), "Utleieoppsett");
    }
}
