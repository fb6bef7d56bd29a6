package com.garrevex.gui.icons;

/**
 * Defines relative paths to voucher images for states and actions, built from the 16-, 24- and
 * 32-pixel IconPath folders: names without a suffix are 16 pixels, _MEDIUM names are 24 and _LARGE
 * names are 32.
 */
public interface VoucherIcons extends IconPath {
    /**
     * The base VOUCHER image is contract.png, while the state and action images use voucher_ file
     * names: approved is voucher_ok, denied is voucher_error, task is voucher_gear and import is
     * voucher_into.
     */
    public static final String VOUCHER = IMAGE16PXFOLDER + "contract.png";
    public static final String VOUCHER_MEDIUM = IMAGE24PXFOLDER + "contract.png";
    public static final String VOUCHER_LARGE = IMAGE32PXFOLDER + "contract.png";
    public static final String VOUCHER_APPROVED = IMAGE16PXFOLDER + "voucher_ok.png";
    public static final String VOUCHER_APPROVED_MEDIUM = IMAGE24PXFOLDER + "voucher_ok.png";
    public static final String VOUCHER_APPROVED_LARGE = IMAGE32PXFOLDER + "voucher_ok.png";
    public static final String VOUCHER_DENIED = IMAGE16PXFOLDER + "voucher_error.png";
    public static final String VOUCHER_DENIED_MEDIUM = IMAGE24PXFOLDER + "voucher_error.png";
    public static final String VOUCHER_DENIED_LARGE = IMAGE32PXFOLDER + "voucher_error.png";
    public static final String VOUCHER_TASK = IMAGE16PXFOLDER + "voucher_gear.png";
    public static final String VOUCHER_TASK_MEDIUM = IMAGE24PXFOLDER + "voucher_gear.png";
    public static final String VOUCHER_TASK_LARGE = IMAGE32PXFOLDER + "voucher_gear.png";
    public static final String VOUCHER_IMPORT = IMAGE16PXFOLDER + "voucher_into.png";
    public static final String VOUCHER_IMPORT_MEDIUM = IMAGE24PXFOLDER + "voucher_into.png";
    public static final String VOUCHER_IMPORT_LARGE = IMAGE32PXFOLDER + "voucher_into.png";
    /**
     * Base, approved, denied, task and import come in all three sizes; preferences and edit have
     * no medium size, and refresh exists only at 16 pixels.
     */
    public static final String VOUCHER_PREFERENCES = IMAGE16PXFOLDER + "voucher_preferences.png";
    public static final String VOUCHER_PREFERENCES_LARGE = IMAGE32PXFOLDER + "voucher_preferences.png";
    public static final String VOUCHER_EDIT = IMAGE16PXFOLDER + "voucher_edit.png";
    public static final String VOUCHER_EDIT_LARGE = IMAGE32PXFOLDER + "voucher_edit.png";
    public static final String VOUCHER_REFRESH = IMAGE16PXFOLDER + "voucher_refresh.png";
}
