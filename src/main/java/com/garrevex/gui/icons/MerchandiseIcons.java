package com.garrevex.gui.icons;

/**
 * Defines relative paths to the package images used for merchandise, joining IconPath size folders
 * with package*.png file names; MERCHANDISENEW_LARGE, for example, resolves to
 * images/32/package_new.png.
 */
public interface MerchandiseIcons extends IconPath {

    /**
     * Only the base image appears in all three sizes: 16 pixels, 24 as _MEDIUM and 32 as _LARGE.
     * The other variants pair a 16-pixel name with a 32-pixel _LARGE name where both exist.
     */
    public static final String MERCHANDISE = IMAGE16PXFOLDER + "package.png";
    public static final String MERCHANDISE_MEDIUM = IMAGE24PXFOLDER + "package.png";
    public static final String MERCHANDISE_LARGE = IMAGE32PXFOLDER + "package.png";
    public static final String MERCHANDISENEW = IMAGE16PXFOLDER + "package_new.png";
    public static final String MERCHANDISENEW_LARGE = IMAGE32PXFOLDER + "package_new.png";
    public static final String MERCHANDISEEDIT = IMAGE16PXFOLDER + "package_edit.png";
    public static final String MERCHANDISEEDIT_LARGE = IMAGE32PXFOLDER + "package_edit.png";
    /**
     * MERCHANDISEINTO has a large form, but its counterpart MERCHANDISEOUT below does not.
     */
    public static final String MERCHANDISEINTO = IMAGE16PXFOLDER + "package_into.png";
    public static final String MERCHANDISEINTO_LARGE = IMAGE32PXFOLDER + "package_into.png";
    public static final String MERCHANDISEOUT = IMAGE16PXFOLDER + "package_out.png";
    public static final String MERCHANDISEGEAR = IMAGE16PXFOLDER + "package_gear.png";
    public static final String MERCHANDISEGEAR_LARGE = IMAGE32PXFOLDER + "package_gear.png";
    public static final String MERCHANDISEMONEY = IMAGE16PXFOLDER + "package_money.png";
    public static final String MERCHANDISEMONEY_LARGE = IMAGE32PXFOLDER + "package_money.png";
    public static final String MERCHANDISEDELETE = IMAGE16PXFOLDER + "package_delete.png";
    public static final String MERCHANDISEDELETE_LARGE = IMAGE32PXFOLDER + "package_delete.png";
    public static final String MERCHANDISEADD = IMAGE16PXFOLDER + "package_add.png";
    public static final String MERCHANDISEADD_LARGE = IMAGE32PXFOLDER + "package_add.png";
    /**
     * MERCHANDISEREFRESH is also 16-pixel only, unlike MERCHANDISEPRINT just below it, which has
     * both sizes.
     */
    public static final String MERCHANDISEREFRESH = IMAGE16PXFOLDER + "package_refresh.png";
    public static final String MERCHANDISEPRINT = IMAGE16PXFOLDER + "package_print.png";
    public static final String MERCHANDISEPRINT_LARGE = IMAGE32PXFOLDER + "package_print.png";
}
