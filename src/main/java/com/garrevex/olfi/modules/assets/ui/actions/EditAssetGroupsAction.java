/*
 * Defines a menu action that opens the asset group form in an overlay of the given overlayable.
 * Every click builds a fresh FormAssetGroup, calls activate and forste on it, and only then shows
 * it under the title "Anleggsmiddelgrupper".
 */
package com.garrevex.olfi.modules.assets.ui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.view.forms.FormAssetGroup;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class EditAssetGroupsAction extends AbstractAction
{
    private final Overlayable overlayable;
    
    public EditAssetGroupsAction(final Overlayable overlayable)
    {
        this.overlayable = overlayable;
        init();
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // A new form is created per click, so no state carries over from an earlier opening.
        FormAssetGroup formAssetGroup = new FormAssetGroup();
        // activate is called before forste and before the form is shown, so the form is prepared
        // before it becomes visible.
        formAssetGroup.activate();
        formAssetGroup.forste();
        overlayable.showOverlay(formAssetGroup, "Anleggsmiddelgrupper");
    }

    private void init() 
    {
        putValue(AbstractAction.NAME, "Anleggsmiddelgrupper");
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/index.png"));
        putValue(AbstractAction.SHORT_DESCRIPTION, "Editer eller opprett anleggsmiddelgrupper");
        // Alt+R triggers this action where the menu uses mnemonics.
        putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_R);
    }
}
