/*
 * Supplies relative paths to folder images for buttons and menus, built from the 16- and 32-pixel
 * folders declared in IconPath.
 */
package com.garrevex.gui.icons;

/**
 * Ikon-mappe med ikoner for knapper og menyer
 * 
 *
 */
public interface FolderIcons extends IconPath {
    /**
     * FOLDEROPEN maps to folder.png and FOLDERCLOSED maps to folder_closed.png; FOLDERCREATE uses
     * the folder_add file.
     */
    public static final String FOLDEROPEN = IMAGE16PXFOLDER + "folder.png";
    public static final String FOLDEROPEN_LARGE = IMAGE32PXFOLDER + "folder.png";
    public static final String FOLDERCLOSED = IMAGE16PXFOLDER + "folder_closed.png";
    public static final String FOLDERCLOSED_LARGE = IMAGE32PXFOLDER + "folder_closed.png";
    public static final String FOLDERCREATE = IMAGE16PXFOLDER + "folder_add.png";
    public static final String FOLDERCREATE_LARGE = IMAGE32PXFOLDER + "folder_add.png";
    public static final String FOLDERDELETE = IMAGE16PXFOLDER + "folder_delete.png";
    public static final String FOLDERDELETE_LARGE = IMAGE32PXFOLDER + "folder_delete.png";
    /**
     * FOLDERINTO and FOLDEROUTOF have only 16-pixel paths and FOLDERS_LARGE has only a 32-pixel
     * one, so not every name comes in both sizes.
     */
    public static final String FOLDERINTO = IMAGE16PXFOLDER + "folder_into.png";
    public static final String FOLDEROUTOF = IMAGE16PXFOLDER + "folder_out.png";
    public static final String FOLDERS_LARGE = IMAGE32PXFOLDER + "folders.png";
}
