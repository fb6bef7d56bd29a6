/*
 * Holds 16- and 32-pixel paths to the same dude1.png image.
 */
package com.garrevex.gui.icons;

public interface LindorffIcons extends IconPath {
    public static final String LINDORFF = IMAGE16PXFOLDER + "dude1.png";
    public static final String LINDORFF_LARGE = IMAGE32PXFOLDER + "dude1.png";
}
