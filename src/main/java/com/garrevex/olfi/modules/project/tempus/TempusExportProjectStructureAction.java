/*
 * Swing action that opens the project structure export dialog for one ProjectStructure. The
 * structure is fixed at construction, the constructor fills the action's name, icon and tooltip
 * from constants, and each invocation hands the held structure to a new
 * TempusExportProjectStructureDialog shown centred.
 */
package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class TempusExportProjectStructureAction extends AbstractAction{
    
    private static final String TITLE = "Struktur til tempus";
    private static final String TOOLTIP = "Struktur til tempus";
    private static final Icon ICON = GarrevexIcons.getIcon( "images/16/export.png" );
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;
    /**
     * Set once in the constructor and passed unchanged to every dialog this action opens.
     */
    private ProjectStructure structureToExport;

    public TempusExportProjectStructureAction( ProjectStructure structureToExport ){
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
        // As with the accelerator check above, the mnemonic key is put only when MNEMONIC differs
        // from VK_UNDEFINED, so with the current constants neither key is set.
        if(MNEMONIC!=KeyEvent.VK_UNDEFINED){
            putValue( Action.MNEMONIC_KEY, MNEMONIC );
        }
        this.structureToExport = structureToExport;
    }

    @Override
    public void actionPerformed( ActionEvent e ){
        new TempusExportProjectStructureDialog(structureToExport).showDialogInCenter();
    }
    

}
