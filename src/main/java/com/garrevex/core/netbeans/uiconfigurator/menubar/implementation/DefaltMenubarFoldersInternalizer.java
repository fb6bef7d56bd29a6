/*
 * Supplies replacement display settings for three built-in menu folders, matched by exact id:
 * File, View and Help each get a new name and mnemonic key. Any other id yields null, which the
 * menu builders take to mean the folder's own settings are left unchanged.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.implementation;

import com.garrevex.core.netbeans.uiconfigurator.menubar.api.DefaultMenubarFolder;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarFolder;
import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarFoldersInternalization;

import java.awt.event.KeyEvent;

public class DefaltMenubarFoldersInternalizer implements MenubarFoldersInternalization {



    @Override
    public MenubarFolder getInternalizedMenubarFolder(MenubarFolder menubarfolder) {
        if(menubarfolder.getId().equals("File")) {
            return new DefaultMenubarFolder("Fil", KeyEvent.VK_F, -1000);
        } else if(menubarfolder.getId().equals("View")) {
            return new DefaultMenubarFolder("Vis", KeyEvent.VK_V, 1000);
        } else if(menubarfolder.getId().equals("Help")) {
            return new DefaultMenubarFolder("Hjelp", KeyEvent.VK_H, 100000);
        }
        return null;
    }
    
    
    
}
