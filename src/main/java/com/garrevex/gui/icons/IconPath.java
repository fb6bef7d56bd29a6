/*
 * Declares the folder prefixes that every icon interface extends. All of them start with images/
 * and end with a slash, so appending a file name gives a full relative path.
 */
package com.garrevex.gui.icons;

/**
 * Interface with folder to find all GUI icons
 * 
 *
 */
public interface IconPath {
    public static final String IMAGEFOLDER = "images/";
    /**
     * The numbered folders follow the pixel sizes in the constant names: 11, 13, 16, 24, 32 and
     * 48.
     */
    public static final String IMAGE11PXFOLDER = IMAGEFOLDER + "11/";
    public static final String IMAGE13PXFOLDER = IMAGEFOLDER + "13/";
    public static final String IMAGE16PXFOLDER = IMAGEFOLDER + "16/";
    public static final String IMAGE24PXFOLDER = IMAGEFOLDER + "24/";
    public static final String IMAGE32PXFOLDER = IMAGEFOLDER + "32/";
    public static final String IMAGE48PXFOLDER = IMAGEFOLDER + "48/";
    public static final String LOGOFOLDER = IMAGEFOLDER + "logos/";
    public static final String FILEFOLDER = IMAGEFOLDER + "fileicons/";
}
