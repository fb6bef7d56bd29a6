/*
 * Supplies relative paths to OCR status images, drawing on three size folders: 13, 16 and 32
 * pixels.
 */
package com.garrevex.gui.icons;

public interface OCRIcons extends IconPath {

    /**
     * OCR_PAGE exists only at 16 pixels, and the base 16-pixel OCR path is the same as the OCR
     * paths in LogoImages.
     */
    public static final String OCR = IMAGE16PXFOLDER + "ocr.png";
    public static final String OCR_PAGE = IMAGE16PXFOLDER + "ocr_page.png";
    public static final String OCRREFRESH = IMAGE16PXFOLDER + "ocr_refresh.png";
    public static final String OCRREFRESH_LARGE = IMAGE32PXFOLDER + "ocr_refresh.png";
    public static final String OCROK = IMAGE16PXFOLDER + "ocr_ok.png";
    /**
     * _13PX names use the 13-pixel folder, and only ok, gears, error and the base image have that
     * size; OCRERROR_13PX, for example, is images/13/ocr_error.png.
     */
    public static final String OCROK_13PX = IMAGE13PXFOLDER + "ocr_ok.png";
    public static final String OCRGEARS = IMAGE16PXFOLDER + "ocr_gears.png";
    public static final String OCRGEARS_LARGE = IMAGE32PXFOLDER + "ocr_gears.png";
    public static final String OCRGEARS_13PX = IMAGE13PXFOLDER + "ocr_gears.png";
    public static final String OCRERROR = IMAGE16PXFOLDER + "ocr_error.png";
    public static final String OCRERROR_13PX = IMAGE13PXFOLDER + "ocr_error.png";
    public static final String OCR_13PX = IMAGE13PXFOLDER + "ocr.png";
    public static final String OCRERROR_LARGE = IMAGE32PXFOLDER + "ocr_error.png";
    public static final String OCRPREFERENCES = IMAGE16PXFOLDER + "ocr_preferences.png";
    public static final String OCRPREFERENCES_LARGE = IMAGE32PXFOLDER + "ocr_preferences.png";
}
