/*
 * Maps a local menubar folder to its internalized counterpart folder.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

public interface MenubarFoldersInternalization {

    MenubarFolder getInternalizedMenubarFolder(MenubarFolder localFolder);

}
