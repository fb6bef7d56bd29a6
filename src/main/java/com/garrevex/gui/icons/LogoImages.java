/*
 * Collects relative paths to splash screens, program logos and other logos. Most come from the
 * logos folder, while a few use the 16-, 24- or 32-pixel icon folders. Several names point at the
 * same file, so changing one image can affect more than one constant.
 */
package com.garrevex.gui.icons;

/**
 * Mappet med bildene som har med logoer og program-spesifikke bilder
 * 
 *
 */
public interface LogoImages extends IconPath {
    /**
     * The four splash images sit side by side in the logos folder, with one per part of the
     * program.
     */
    public static final String FIRM_SPLASH = LOGOFOLDER + "firm_splash.png";
    public static final String INSTALL_SPLASH = LOGOFOLDER + "install_splash.png";
    public static final String SERVER_SPLASH = LOGOFOLDER + "server_splash.png";
    public static final String CONVERT_SPLASH = LOGOFOLDER + "convert_splash.png";
    /**
     * The ZIRIUSLOGO names carry their size in the name and file name rather than through a size
     * folder, since all of them sit in the logos folder; ZIRIUSLOGO200X136 points at
     * garrevex_logo.png.
     */
    public static final String ZIRIUSLOGO16X16 = LOGOFOLDER + "logo_16x16.png";
    public static final String ZIRIUSLOGO24X24 = LOGOFOLDER + "logo_24x24.png";
    public static final String ZIRIUSLOGO32X32 = LOGOFOLDER + "logo_32x32.png";
    public static final String ZIRIUSLOGO48X48 = LOGOFOLDER + "logo_48x48.png";
    public static final String ZIRIUSLOGO64X64 = LOGOFOLDER + "logo_64x64.png";
    public static final String ZIRIUSLOGO_INVERTE64X64 = LOGOFOLDER + "logo_64x64_inverted.png";
    public static final String ZIRIUSLOGO200X136 = LOGOFOLDER + "garrevex_logo.png";
    public static final String GARREVEX = LOGOFOLDER + "garrevex.png";
    /**
     * BRREG and BRREG_large use the normal 16- and 32-pixel icon folders instead of the logos
     * folder.
     */
    public static final String BRREG = IMAGE16PXFOLDER + "brreg_logo.png";
    public static final String BRREG_large = IMAGE32PXFOLDER + "brreg_logo.png";
    /**
     * GRAPHREPORT48x48 and GRAPHLOGO both resolve to images/logos/pie-chart.png.
     */
    public static final String GRAPHREPORT48x48 = LOGOFOLDER + "pie-chart.png";
    public static final String RSSLOGO16x16 = LOGOFOLDER + "RSS_small.png";
    public static final String RSSLOGO48x48 = LOGOFOLDER + "RSS.png";
    public static final String GRAPHLOGO = LOGOFOLDER + "pie-chart.png";
    public static final String EXPORTLOGO = LOGOFOLDER + "export_48.png";
    public static final String REPORTLOGO16x16 = IMAGE16PXFOLDER + "column-chart.png";
    /**
     * OCRLOGO16x16 and OCR16x16 both give images/16/ocr.png, the same path as OCRIcons.OCR, and
     * EDILOGO16x16 and EDI16x16 likewise share edi.png.
     */
    public static final String OCRLOGO16x16 = IMAGE16PXFOLDER + "ocr.png";
    public static final String EDILOGO16x16 = IMAGE16PXFOLDER + "edi.png";
    public static final String ENIROLOGO16x16 = IMAGE16PXFOLDER + "tk.png";
    public static final String OCR16x16 = IMAGE16PXFOLDER + "ocr.png";
    public static final String EDI16x16 = IMAGE16PXFOLDER + "edi.png";
    /**
     * The three CRENO_LOGO paths keep their pixel sizes in the file names and all sit under the
     * logos folder.
     */
    public static final String CRENO_LOGO_FULL = LOGOFOLDER + "creno_logo32x149.png";
    public static final String CRENO_LOGO_LARGE = LOGOFOLDER + "creno_logo32x32.png";
    public static final String CRENO_LOGO = LOGOFOLDER + "creno_logo16x16.png";
    /**
     * SMARTDOK is offered at 16, 24 and 32 pixels through the normal size folders, not the logos
     * folder.
     */
    public static final String SMARTDOK = IMAGE16PXFOLDER + "smartdok.png";
    public static final String SMARTDOK_MEDIUM = IMAGE24PXFOLDER + "smartdok.png";
    public static final String SMARTDOK_LARGE = IMAGE32PXFOLDER + "smartdok.png";
    public static final String WIZARD_BACKGROUND = LOGOFOLDER + "wizard_background.png";
}
