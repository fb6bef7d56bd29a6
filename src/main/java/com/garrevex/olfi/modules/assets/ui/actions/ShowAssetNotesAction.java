/*
 * Opens the notes of one asset in an overlay by building an AssetNotesView from the shared
 * AssetModel and the same overlayable. The title and tooltip both name the asset by its "navn"
 * value.
 */
package com.garrevex.olfi.modules.assets.ui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.notes.AssetNotesView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowAssetNotesAction extends AbstractAction
{
    private final AssetModel presentationModel;
    private final Overlayable overlayable;
    
    public ShowAssetNotesAction(final AssetModel presentationModel, final Overlayable overlayable)
    {
        this.presentationModel = presentationModel;
        this.overlayable = overlayable;
        putValue(AbstractAction.NAME, "Notater");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Vis notater for " + presentationModel.getAssetPresentationModel().getValue("navn"));
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/note.png"));
        // Alt+N is also the mnemonic used by NewAssetAction; the two are distinguished by the
        // menus they are placed in.
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_N);        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // The notes view gets the same overlayable that showed it; a new view is created on every
        // click.
        overlayable.showOverlay(new AssetNotesView(presentationModel, overlayable), "Notater for " + presentationModel.getAssetPresentationModel().getValue("navn"));
    }
}
