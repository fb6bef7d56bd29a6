/*
 * Defines relative paths to shopping-cart images for purchase states. Every file name starts with
 * shoppingcart_full and takes its size from an IconPath folder; PURCHASETIME_LARGE, for example,
 * is images/32/shoppingcart_full_time.png.
 */
package com.garrevex.gui.icons;

/**
 * Ikon type 1 Shopping Cart, og Factory
 * 
 *
 */
public interface PurchaseIcons extends IconPath {
    /**
     * The OK, NEW, TIME, OKNEW and ERROR variants come in 16 and 32 pixels, while EDIT, REFRESH,
     * MONEY, PRINT, GEARS and FACTORY are 16-pixel only.
     */
    public static final String PURCHASEOK = IMAGE16PXFOLDER + "shoppingcart_full_ok.png";
    public static final String PURCHASEOK_LARGE = IMAGE32PXFOLDER + "shoppingcart_full_ok.png";
    public static final String PURCHASENEW = IMAGE16PXFOLDER + "shoppingcart_full_new.png";
    public static final String PURCHASENEW_LARGE = IMAGE32PXFOLDER + "shoppingcart_full_new.png";
    public static final String PURCHASETIME = IMAGE16PXFOLDER + "shoppingcart_full_time.png";
    public static final String PURCHASETIME_LARGE = IMAGE32PXFOLDER + "shoppingcart_full_time.png";
    public static final String PURCHASEEDIT = IMAGE16PXFOLDER + "shoppingcart_full_edit.png";
    public static final String PURCHASEREFRESH = IMAGE16PXFOLDER + "shoppingcart_full_refresh.png";
    public static final String PURCHASEMONEY = IMAGE16PXFOLDER + "shoppingcart_full_money.png";
    public static final String PURCHASEPRINT = IMAGE16PXFOLDER + "shoppingcart_full_print.png";
    public static final String PURCHASEOKNEW = IMAGE16PXFOLDER + "shoppingcart_full_oknew.png";
    public static final String PURCHASEOKNEW_LARGE = IMAGE32PXFOLDER + "shoppingcart_full_oknew.png";
    public static final String PURCHASEGEARS = IMAGE16PXFOLDER + "shoppingcart_full_gears.png";
    public static final String PURCHASEERROR = IMAGE16PXFOLDER + "shoppingcart_full_error.png";
    public static final String PURCHASEERROR_LARGE = IMAGE32PXFOLDER + "shoppingcart_full_error.png";
    public static final String PURCHASEFACTORY = IMAGE16PXFOLDER + "shoppingcart_full_factory.png";
    /**
     * The base PURCHASE image is the only one here with a 24-pixel _MEDIUM path.
     */
    public static final String PURCHASE = IMAGE16PXFOLDER + "shoppingcart_full.png";
    public static final String PURCHASE_MEDIUM = IMAGE24PXFOLDER + "shoppingcart_full.png";
    public static final String PURCHASE_LARGE = IMAGE32PXFOLDER + "shoppingcart_full.png";
}
