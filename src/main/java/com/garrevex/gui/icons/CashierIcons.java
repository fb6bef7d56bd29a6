package com.garrevex.gui.icons;

/**
 * Defines relative paths to cashier images in several sizes, each formed by joining an IconPath
 * size folder with a file name; CASHIER_MEDIUM, for example, gives images/24/cashier.png.
 */
public interface CashierIcons extends IconPath {

    /**
     * Names without a suffix are 16 pixels, _MEDIUM names are 24 and _LARGE names are 32; only the
     * base cashier image is offered in all three sizes.
     */
    public static final String CASHIER = IMAGE16PXFOLDER + "cashier.png";
    public static final String CASHIER_MEDIUM = IMAGE24PXFOLDER + "cashier.png";
    public static final String CASHIER_LARGE = IMAGE32PXFOLDER + "cashier.png";
    public static final String CASHIER_OK = IMAGE16PXFOLDER + "cashier_ok.png";
    public static final String CASHIER_OK_LARGE = IMAGE32PXFOLDER + "cashier_ok.png";
    public static final String CASHIER_ERROR = IMAGE16PXFOLDER + "cashier_error.png";
    public static final String CASHIER_ERROR_LARGE = IMAGE32PXFOLDER + "cashier_error.png";
    /**
     * CASHIER_INTO exists only at 16 pixels, while every other variant here pairs a 16-pixel path
     * with a 32-pixel one.
     */
    public static final String CASHIER_INTO = IMAGE16PXFOLDER + "cashier_into.png";
    public static final String CASHIER_PREFERENCES = IMAGE16PXFOLDER + "cashier_preferences.png";
    public static final String CASHIER_PREFERENCES_LARGE = IMAGE32PXFOLDER + "cashier_preferences.png";
    public static final String CASHIER_OUT = IMAGE16PXFOLDER + "cashier_out.png";
    public static final String CASHIER_OUT_LARGE = IMAGE32PXFOLDER + "cashier_out.png";
    public static final String CASHIER_REFRESH = IMAGE16PXFOLDER + "cashier_refresh.png";
    public static final String CASHIER_REFRESH_LARGE = IMAGE32PXFOLDER + "cashier_refresh.png";
    public static final String CASHIER_GEAR = IMAGE16PXFOLDER + "cashier_gear.png";
    public static final String CASHIER_GEAR_LARGE = IMAGE32PXFOLDER + "cashier_gear.png";
}
