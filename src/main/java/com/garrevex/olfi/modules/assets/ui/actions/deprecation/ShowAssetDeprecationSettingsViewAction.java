/*
 * Opens the shared AssetSettingsView in its DEPRECATE_SETTINGS mode for one asset model. It is
 * enabled only while the displayed asset object reports getAvskriving as true.
 */
package com.garrevex.olfi.modules.assets.ui.actions.deprecation;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.assetsettings.AssetSettingsView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowAssetDeprecationSettingsViewAction extends AbstractAction {

    private final Overlayable overlayable;
    private final AssetModel presentationModel;

    public ShowAssetDeprecationSettingsViewAction(Overlayable overlayable, AssetModel presentationModel) {
        this.presentationModel = presentationModel;
        this.overlayable = overlayable;
        putValue(Action.NAME, "Avskrivningsoppsett");
        putValue(Action.SHORT_DESCRIPTION, "Avskrivningsoppsett");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/preferences.png"));
    }

    /**
     * Evaluated on each query against whatever asset object the model currently displays. The
     * result can therefore change as the model moves between assets, without setEnabled ever being
     * called.
     */
    @Override
    public boolean isEnabled() {
        return presentationModel.getCurrentDisplayedAssetObject().getAvskriving();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The rent settings action uses this same view class; the SettingsType argument is what
        // selects the deprecation mode.
        overlayable.showOverlay(new AssetSettingsView(presentationModel, overlayable, AssetSettingsView.SettingsType.DEPRECATE_SETTINGS), "Avskrivningsoppsett");
    }
}
