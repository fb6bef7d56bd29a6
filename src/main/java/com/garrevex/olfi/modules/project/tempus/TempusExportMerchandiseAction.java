/*
 * Swing action that opens the Tempus merchandise export dialog. The constructor copies its
 * constant title, icon and tooltip into the action's properties, and each invocation builds a new
 * dialog and shows it centred.
 */
package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class TempusExportMerchandiseAction extends AbstractAction{
    
    private static final String TITLE = "Eksporter varer til Tempus";
    private static final String TOOLTIP = "Eksporter varer til Tempus";
    private static final Icon ICON = GarrevexIcons.getIcon( "images/16/package.png" );
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

    /**
     * Each property is put only when its constant has a value, so with ACCELERATOR null and
     * MNEMONIC at VK_UNDEFINED the accelerator and mnemonic keys stay unset.
     */
    public TempusExportMerchandiseAction(){
        if(TITLE!=null){
            putValue( Action.NAME, TITLE );
        }
        if(ICON!=null){
            putValue( Action.SMALL_ICON, ICON );
        }
        if(TOOLTIP!=null){
            putValue( Action.SHORT_DESCRIPTION, TOOLTIP );
        }
        if(ACCELERATOR!=null){
            putValue( Action.ACCELERATOR_KEY, ACCELERATOR );
        }
        if(MNEMONIC!=KeyEvent.VK_UNDEFINED){
            putValue( Action.MNEMONIC_KEY, MNEMONIC );
        }
    }

    @Override
    public void actionPerformed( ActionEvent e ){
        // A fresh dialog is built on every click, so no dialog state carries over from one export
        // to the next.
        new TempusMerchandiseExportDialog().showDialogInCenter();
    }

}
