/*
 * Gives relative paths to the small gadget control images for close, refresh, maximize, restore
 * and tool, all from the 11-pixel folder; GADGET_CLOSE_SMALLEST, for example, is
 * images/11/gadget_close.png.
 */
package com.garrevex.gui.icons;

/**
 * GadgetIcons
 * 
 *
 */
public interface GadgetIcons extends IconPath {
    public static final String GADGET_CLOSE_SMALLEST = IMAGE11PXFOLDER + "gadget_close.png";
    public static final String GADGET_REFRESH_SMALLEST = IMAGE11PXFOLDER + "gadget_refresh.png";
    public static final String GADGET_MAXIMIZE_SMALLEST = IMAGE11PXFOLDER + "gadget_maximize.png";
    public static final String GADGET_RESTORE_SMALLEST = IMAGE11PXFOLDER + "gadget_restore.png";
    public static final String GADGET_TOOL_SMALLEST = IMAGE11PXFOLDER + "gadget_tool.png";
}
