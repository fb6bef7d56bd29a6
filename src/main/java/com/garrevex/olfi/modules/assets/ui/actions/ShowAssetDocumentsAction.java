/*
 * Shows the documents of one asset in an overlay. A CmsDocumentsPanel is built for the asset
 * object the model currently displays, and the overlay title names the asset.
 */
package com.garrevex.olfi.modules.assets.ui.actions;

import com.garrevex.cms.gui.CmsDocumentsPanel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowAssetDocumentsAction extends AbstractAction
{
    private final AssetModel presentationModel;
    private final Overlayable overlayable;
    
    public ShowAssetDocumentsAction(final AssetModel presentationModel, final Overlayable overlayable)
    {
        this.presentationModel = presentationModel;
        this.overlayable = overlayable;
        putValue(AbstractAction.NAME, "Dokumenter");
        // The tooltip takes "navn" once at construction, while the overlay title reads it again at
        // each click.
        putValue(AbstractAction.SHORT_DESCRIPTION, "Vis dokumenter for " + presentationModel.getAssetPresentationModel().getValue("navn"));
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/cabinet.png"));
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_D);        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // getCurrentDisplayedAssetObject is read at click time, so the panel shows documents for
        // whatever asset the model holds at that moment.
        overlayable.showOverlay(new CmsDocumentsPanel(presentationModel.getCurrentDisplayedAssetObject()), "Dokumenter for " + presentationModel.getAssetPresentationModel().getValue("navn"));
    }
}
