/*
 * Opens a dialog that adjusts an asset's depreciated value, choosing between two dialogs from the
 * asset depreciation options at click time. When AssetDeprecationOptionPage.getAccumulateMonthly
 * is true, the per-period dialog is used, otherwise the yearly one; both are centred and then
 * shown with showDialog. The tooltip embeds the asset's "navn" value as read when the action is
 * constructed.
 */
package com.garrevex.olfi.modules.assets.ui.actions;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.dialogs.EditAssetAvskriving_aar;
import com.garrevex.olfi.modules.assets.ui.dialogs.EditAssetAvskriving_periode_aar;
import com.garrevex.olfi.modules.assets.ui.options.AssetDeprecationOptionPage;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SetStartupValue extends AbstractAction
{
    private final AssetModel presentationModel;
    private final Overlayable overlayable;

    public SetStartupValue(final AssetModel presentationModel, final Overlayable overlayable)
    {
        this.presentationModel = presentationModel;
        this.overlayable = overlayable;
        putValue(AbstractAction.NAME, "Juster avskrevet verdi");
        // The name is read once here, so the tooltip keeps the old text if the asset is renamed
        // after the action is built.
        putValue(AbstractAction.SHORT_DESCRIPTION, "Juster avskrevet verdi for " + presentationModel.getAssetPresentationModel().getValue("navn"));
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // The option is read on every click, so changing the setting takes effect without
        // rebuilding the action.
        if (AssetDeprecationOptionPage.getAccumulateMonthly())
        {
            EditAssetAvskriving_periode_aar dialog = new EditAssetAvskriving_periode_aar(presentationModel);
            // Centring happens before showDialog so the dialog first appears in the middle.
            JideSwingUtilities.centerWindow(dialog);
            dialog.showDialog();
        }
        else
        {
            EditAssetAvskriving_aar dialog = new EditAssetAvskriving_aar(presentationModel);
            JideSwingUtilities.centerWindow(dialog);
            dialog.showDialog();
        }
    }
}
