/*
 * Builds the "Direkteutskrift" menu action for one asset, with a printer icon, Alt+P as mnemonic
 * and a tooltip naming the asset.
 */
package com.garrevex.olfi.modules.assets.ui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowAssetDirectPrintAction extends AbstractAction
{
    private final AssetModel presentationModel;
    
    public ShowAssetDirectPrintAction(final AssetModel presentationModel)
    {
        this.presentationModel = presentationModel;
        putValue(AbstractAction.NAME, "Direkteutskrift");
        // The tooltip takes the asset's "navn" value once, when the action is created, so a later
        // rename does not change it.
        putValue(AbstractAction.SHORT_DESCRIPTION, "Print anleggsmiddelsrapport for " + presentationModel.getAssetPresentationModel().getValue("navn"));
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_P);        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) 
    {
        final Exception exc = new Exception();
        exc.printStackTrace();
        MessageBox.createMessageBox("Print", "Her skal vi printe").showDialog();
    }
}
