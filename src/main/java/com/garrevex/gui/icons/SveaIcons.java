/*
 * Holds relative paths to shield images for case states, plus several logo images that come from
 * the logos folder with their sizes written in the file names.
 */
package com.garrevex.gui.icons;

/**
 * Svea Finans cases
 * 
 *
 */
public interface SveaIcons extends IconPath {
    /**
     * The shield constants repeat the file names used in CrenoIcons, so both interfaces resolve to
     * identical paths, such as images/32/shield_red.png for the judicial state.
     */
    public static final String SVEACASE = IMAGE16PXFOLDER + "shield.png";
    public static final String SVEACASE_LARGE = IMAGE32PXFOLDER + "shield.png";
    public static final String SVEACASENEW_LARGE = IMAGE32PXFOLDER + "shield_new.png";
    public static final String SVEACASENEW_MEDIUM = IMAGE24PXFOLDER + "shield_new.png";
    public static final String SVEACASEPAUSE_LARGE = IMAGE32PXFOLDER + "shield_delete.png";
    public static final String SVEACASEPAYED_LARGE = IMAGE32PXFOLDER + "shield_green.png";
    public static final String SVEACASEJUDICIAL_LARGE = IMAGE32PXFOLDER + "shield_red.png";
    public static final String SVEACASEREMINDER_LARGE = IMAGE32PXFOLDER + "shield_yellow.png";
    public static final String SVEALOGO = LOGOFOLDER + "svea-finans-logo.png";
    public static final String SVEA_ICON = LOGOFOLDER + "svea-finans-logo_16x16.png";
    public static final String SVEA_ICON_LARGE = LOGOFOLDER + "svea-finans-logo_32x32.png";
    public static final String SVEA_KUNDE = LOGOFOLDER + "svea_kunde_64x64.png";
}
