/*
 * Lists relative paths to storage and storage-location images in the 16- and 32-pixel folders.
 */
package com.garrevex.gui.icons;

/**
 * Mappet med ikoner for lagerbeholdning
 * 
 *
 */
public interface StorageIcons extends IconPath {
    public static final String STORAGE = IMAGE16PXFOLDER + "storage.png";
    public static final String STORAGEINTO = IMAGE16PXFOLDER + "storageinto.png";
    /**
     * STORAGE_LARGE uses chest.png, not storage.png, so the 16- and 32-pixel storage icons are
     * different images. The storage-location names use jar_bean files, with add and delete at 16
     * pixels only.
     */
    public static final String STORAGE_LARGE = IMAGE32PXFOLDER + "chest.png";
    public static final String STORAGELOCATION = IMAGE16PXFOLDER + "jar_bean.png";
    public static final String STORAGELOCATION_LARGE = IMAGE32PXFOLDER + "jar_bean.png";
    public static final String STORAGELOCATION_ADD = IMAGE16PXFOLDER + "jar_bean_add.png";
    public static final String STORAGELOCATION_DELETE = IMAGE16PXFOLDER + "jar_bean_delete.png";
}
