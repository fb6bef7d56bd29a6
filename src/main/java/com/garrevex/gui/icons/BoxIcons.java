/*
 * Holds relative image paths for box actions, each built by putting a size folder from IconPath in
 * front of a file name, so BOXNEW resolves to images/16/box_new.png.
 */
package com.garrevex.gui.icons;

/**
 * Mappet med ikoner for lager og avdelinger
 * 
 *
 */
public interface BoxIcons extends IconPath {
    /**
     * Plain names use the 16-pixel folder and _LARGE names use the 32-pixel folder with the same
     * file name; BOXOK and BOXCLOSED exist only at 16 pixels.
     */
    public static final String BOXNEW = IMAGE16PXFOLDER + "box_new.png";
    public static final String BOXNEW_LARGE = IMAGE32PXFOLDER + "box_new.png";
    public static final String BOXADD = IMAGE16PXFOLDER + "box_add.png";
    public static final String BOXADD_LARGE = IMAGE32PXFOLDER + "box_add.png";
    public static final String BOXEDIT = IMAGE16PXFOLDER + "box_edit.png";
    public static final String BOXEDIT_LARGE = IMAGE32PXFOLDER + "box_edit.png";
    public static final String BOXDELETE = IMAGE16PXFOLDER + "box_delete.png";
    public static final String BOXDELETE_LARGE = IMAGE32PXFOLDER + "box_delete.png";
    public static final String BOXOK = IMAGE16PXFOLDER + "box_ok.png";
    public static final String BOXCLOSED = IMAGE16PXFOLDER + "box_closed.png";
}
