/*
 * Shows the general ledger postings of one asset in an overlay by building a postings query form
 * filtered on the asset's register id. The form's persistent filter is cleared, set to
 * anleggsregisterid equal to the displayed asset's id, and the grid is reloaded before the form is
 * shown.
 */
package com.garrevex.olfi.modules.assets.ui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.regnskap.forms.formKotoPosterSporring;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowAssetPostsAction extends AbstractAction
{
    private final AssetModel presentationModel;
    private final Overlayable overlayable;

    public ShowAssetPostsAction(final AssetModel presentationModel, final Overlayable overlayable)
    {
        this.presentationModel = presentationModel;
        this.overlayable = overlayable;
        putValue(AbstractAction.NAME, "Hovedboksposter");
        putValue(AbstractAction.SHORT_DESCRIPTION, "Vis hovedboksposter for " + presentationModel.getAssetPresentationModel().getValue("navn"));
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_B);        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // A new form per click keeps filters from one asset out of the next asset's query.
        formKotoPosterSporring postsForm = new formKotoPosterSporring(false, false);
        // Clearing first leaves the anleggsregisterid condition as the only persistent filter.
        postsForm.kd.clearPersistentWhere();
        // The id is turned into a string by concatenation with ""; for example id 42 gives the
        // condition anleggsregisterid = "42".
        postsForm.kd.addPersistentWhere("anleggsregisterid", "" + presentationModel.getCurrentDisplayedAssetObject().getAnleggsregisterid(), "=");
        // The grid is reloaded after the filter is set, so the first view already shows only this
        // asset's postings.
        postsForm.data.UpdateGrid();
        overlayable.showOverlay(postsForm, "Hovedboksposter for " + presentationModel.getAssetPresentationModel().getValue("navn"));
    }
}
