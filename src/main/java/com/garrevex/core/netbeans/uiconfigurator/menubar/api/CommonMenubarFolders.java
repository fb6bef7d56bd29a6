/*
 * Shared top-level menubar folders with mnemonic keys and sorting values; File uses
 * Integer.MIN_VALUE and Help Integer.MAX_VALUE, so they sort before and after the others.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

import java.awt.event.KeyEvent;

public enum CommonMenubarFolders {

    File(new DefaultMenubarFolder("File", KeyEvent.VK_F, Integer.MIN_VALUE)),
    Edit(new DefaultMenubarFolder("Edit", KeyEvent.VK_E, 1000)),
    View(new DefaultMenubarFolder("View", KeyEvent.VK_V, 2000)),
    /**
     * View is declared above, so View.getFolder() is already set here and becomes this folder's
     * parent.
     */
    ViewWindows(new DefaultMenubarFolder(View.getFolder(),"View", KeyEvent.VK_V, 2000)),
    Help(new DefaultMenubarFolder("Help", KeyEvent.VK_H, Integer.MAX_VALUE));
    
    
    private MenubarFolder folder;

    private CommonMenubarFolders(MenubarFolder folder){
        this.folder = folder;
    }
    
    public MenubarFolder getFolder(){
        return folder;
    }
}
