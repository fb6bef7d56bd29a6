/*
 * Opens the settings of an existing asset in an overlay, using the same AssetSettingsView that
 * NewAssetAction uses for a new asset, with the given model and overlayable. The title and tooltip
 * carry the asset's "navn" value.
 */
package com.garrevex.olfi.modules.assets.ui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.assetsettings.AssetSettingsView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowAssetSettingsAction extends AbstractAction
{
    private final AssetModel presentationModel;
    private final Overlayable overlayable;
    
    public ShowAssetSettingsAction(final AssetModel presentationModel, final Overlayable overlayable)
    {
        this.presentationModel = presentationModel;
        this.overlayable = overlayable;
        putValue(AbstractAction.NAME, "Oppsett");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Oppsett for " + presentationModel.getAssetPresentationModel().getValue("navn"));
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/preferences.png"));
        // Alt+O is also the mnemonic of ShowAssetDashboardAction.
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_O);        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // The settings view works on the shared model, so changes are made to the same AssetModel
        // that other actions built on it read from.
        overlayable.showOverlay(new AssetSettingsView(presentationModel, overlayable), "Oppsett for " + presentationModel.getAssetPresentationModel().getValue("navn"));
    }
}
