/*
 * Maps case states to shield images: the base case image at 16 and 32 pixels, the new, pause,
 * payed, judicial and reminder variants at 32 pixels, and new also at 24.
 */
package com.garrevex.gui.icons;

/**
 * Red, yellow, green Crene Case icons
 * 
 *
 */
public interface CrenoIcons extends IconPath {
    /**
     * SveaIcons uses these same file names, so replacing a shield image changes both sets of
     * constants.
     */
    public static final String CRENOCASE = IMAGE16PXFOLDER + "shield.png";
    public static final String CRENOCASE_LARGE = IMAGE32PXFOLDER + "shield.png";
    public static final String CRENOCASENEW_LARGE = IMAGE32PXFOLDER + "shield_new.png";
    public static final String CRENOCASENEW_MEDIUM = IMAGE24PXFOLDER + "shield_new.png";
    public static final String CRENOCASEPAUSE_LARGE = IMAGE32PXFOLDER + "shield_delete.png";
    public static final String CRENOCASEPAYED_LARGE = IMAGE32PXFOLDER + "shield_green.png";
    public static final String CRENOCASEJUDICIAL_LARGE = IMAGE32PXFOLDER + "shield_red.png";
    public static final String CRENOCASEREMINDER_LARGE = IMAGE32PXFOLDER + "shield_yellow.png";
}
